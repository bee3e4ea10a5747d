// Stand-in for the game client API, which no registry here serves: a rectangle of tiles on one plane.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldArea
{
    int x;
    int y;
    int width;
    int height;
    int plane;

    public boolean contains(WorldPoint point)
    {
        return point.getPlane() == plane
                && point.getX() >= x && point.getX() < x + width
                && point.getY() >= y && point.getY() < y + height;
    }
}
