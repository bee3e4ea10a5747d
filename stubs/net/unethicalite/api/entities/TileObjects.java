// Stand-in for the game client API, which no registry here serves: finds scene objects.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
    public static List<TileObject> getAll(int... ids)
    {
        return Static.getClient().getObjects().stream()
                .filter(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static TileObject getNearest(int... ids)
    {
        return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
    }

    public static TileObject getNearest(Predicate<TileObject> filter)
    {
        return getNearest(Players.getLocal().getWorldLocation(), filter);
    }

    public static TileObject getNearest(WorldPoint point, Predicate<TileObject> filter)
    {
        return Static.getClient().getObjects().stream()
                .map(TileObject.class::cast)
                .filter(filter)
                .min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(point)))
                .orElse(null);
    }

    public static TileObject getFirstAt(WorldPoint point, Predicate<TileObject> filter)
    {
        return Static.getClient().getObjects().stream()
                .filter(object -> object.getWorldLocation().equals(point))
                .map(TileObject.class::cast)
                .filter(filter)
                .findFirst()
                .orElse(null);
    }
}
