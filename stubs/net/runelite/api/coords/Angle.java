// Stand-in for the game client API, which no registry here serves: an orientation in 2048ths of a turn: 0 south, 512 west, 1024 north, 1536 east.
package net.runelite.api.coords;

public class Angle
{
    private static final Direction[] BY_QUARTER = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};

    private final int angle;

    public Angle(int angle)
    {
        this.angle = angle;
    }

    public Direction getNearestDirection()
    {
        return BY_QUARTER[Math.round((angle & 2047) / 512f) & 3];
    }
}
