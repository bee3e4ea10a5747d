// Stand-in for the game client API, which no registry here serves: the event of a chat message.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ChatMessageType;

@Value
public class ChatMessage
{
    ChatMessageType type;
    String message;
}
