// Stand-in for the game client API, which no registry here serves: the game worlds.
package net.unethicalite.api.game;

import net.runelite.api.World;
import net.unethicalite.client.Static;

public class Worlds
{
    public static World getCurrentWorld()
    {
        return Static.getClient().getWorld();
    }
}
