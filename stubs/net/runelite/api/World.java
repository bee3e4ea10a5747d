// Stand-in for the game client API, which no registry here serves: the game world logged into.
package net.runelite.api;

import lombok.Getter;

@Getter
public class World
{
    private final boolean allPkWorld;

    public World(boolean allPkWorld)
    {
        this.allPkWorld = allPkWorld;
    }
}
