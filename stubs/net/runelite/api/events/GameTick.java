// Stand-in for the game client API, which no registry here serves: the event of one game tick.
package net.runelite.api.events;

public class GameTick
{
}
