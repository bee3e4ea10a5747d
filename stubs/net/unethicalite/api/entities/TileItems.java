// Stand-in for the game client API, which no registry here serves: finds items lying on the ground.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItems
{
    /** The items of the given ids within radius tiles of the point. */
    public static List<TileItem> getSurrounding(WorldPoint point, int radius, int... ids)
    {
        return Static.getClient().getGroundItems().stream()
                .filter(item -> item.getWorldLocation().distanceTo(point) <= radius)
                .filter(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()))
                .collect(Collectors.toList());
    }
}
