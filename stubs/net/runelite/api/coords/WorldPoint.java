// Stand-in for the game client API, which no registry here serves: a tile of the world.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Locatable;

@Value
public class WorldPoint
{
    int x;
    int y;
    int plane;

    public WorldPoint dx(int dx)
    {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy)
    {
        return new WorldPoint(x, y + dy, plane);
    }

    /** Tiles apart: the larger of the two axis distances, or Integer.MAX_VALUE across planes. */
    public int distanceTo(WorldPoint other)
    {
        if (other.plane != plane)
        {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public int distanceTo(Locatable other)
    {
        return distanceTo(other.getWorldLocation());
    }

    /** The straight-line distance, or Float.MAX_VALUE across planes. */
    public float distanceToHypotenuse(WorldPoint other)
    {
        if (other.plane != plane)
        {
            return Float.MAX_VALUE;
        }
        return (float) Math.hypot(other.x - x, other.y - y);
    }
}
