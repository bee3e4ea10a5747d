// Stand-in for the game client API, which no registry here serves: finds tiles of the scene.
package net.unethicalite.api.scene;

import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;

public class Tiles
{
    /** The tile at the point; it holds nothing when nothing is there. */
    public static Tile getAt(WorldPoint point)
    {
        return new Tile(point);
    }
}
