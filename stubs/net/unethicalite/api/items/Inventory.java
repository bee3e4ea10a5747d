// Stand-in for the game client API, which no registry here serves: the player's inventory; drops are recorded, not made.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
    public static boolean contains(int... ids)
    {
        return getFirst(ids) != null;
    }

    public static Item getFirst(int... ids)
    {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static Item getFirst(String... names)
    {
        return getFirst(item -> Arrays.asList(names).contains(item.getName()));
    }

    public static Item getFirst(Predicate<Item> filter)
    {
        return Static.getClient().getInventory().stream().filter(filter).findFirst().orElse(null);
    }

    public static List<Item> getAll(Predicate<Item> filter)
    {
        return Static.getClient().getInventory().stream().filter(filter).collect(Collectors.toCollection(ArrayList::new));
    }

    public static List<Item> getAll(String... names)
    {
        return getAll(item -> Arrays.asList(names).contains(item.getName()));
    }

    public static void interact(Predicate<Item> filter, String action)
    {
        final Item item = getFirst(filter);
        if (item != null)
        {
            item.interact(action);
        }
    }

    public static void dropAll(Predicate<Item> filter)
    {
        getAll(filter).forEach(item -> Static.getClient().record("drop " + item.getName()));
    }
}
