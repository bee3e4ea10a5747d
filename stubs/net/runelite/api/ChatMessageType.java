// Stand-in for the game client API, which no registry here serves: the kinds of chat message.
package net.runelite.api;

public enum ChatMessageType
{
    PUBLICCHAT
}
