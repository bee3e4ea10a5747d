// Stand-in for the game client API, which no registry here serves: a scene object of one tile, with a facing.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class GameObject extends TileObject
{
    /** Facing in 2048ths of a turn: 0 south, 512 west, 1024 north, 1536 east. */
    private int orientation;

    public GameObject(int id, String name, WorldPoint worldLocation, String... actions)
    {
        super(id, name, worldLocation, actions);
    }

    public WorldArea getWorldArea()
    {
        final WorldPoint location = getWorldLocation();
        return new WorldArea(location.getX(), location.getY(), 1, 1, location.getPlane());
    }
}
