// Stand-in for the game client API, which no registry here serves: the type every config interface extends.
package net.runelite.client.config;

public interface Config
{
}
