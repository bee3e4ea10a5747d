// Stand-in for the game client API, which no registry here serves: gives the running game client to the static API.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

public class Static
{
    @Getter
    @Setter
    private static Client client = new Client();
}
