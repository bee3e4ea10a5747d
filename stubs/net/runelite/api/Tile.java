// Stand-in for the game client API, which no registry here serves: one tile of the scene, with what stands and lies on it.
package net.runelite.api;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Tile
{
    private final WorldPoint location;

    public Tile(WorldPoint location)
    {
        this.location = location;
    }

    public List<GameObject> getGameObjects()
    {
        return Static.getClient().getObjects().stream()
                .filter(object -> object.getWorldLocation().equals(location))
                .collect(Collectors.toList());
    }

    public List<TileItem> getGroundItems()
    {
        return Static.getClient().getGroundItems().stream()
                .filter(item -> item.getWorldLocation().equals(location))
                .collect(Collectors.toList());
    }
}
