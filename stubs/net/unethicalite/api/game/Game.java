// Stand-in for the game client API, which no registry here serves: the state of the game.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Game
{
    public static int getWildyLevel()
    {
        return Static.getClient().getWildyLevel();
    }
}
