// Stand-in for the game client API, which no registry here serves: the four facings.
package net.runelite.api.coords;

public enum Direction
{
    NORTH,
    SOUTH,
    EAST,
    WEST
}
