// Stand-in for the game client API, which no registry here serves: an item in the inventory; interact and useOn record the action asked for.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item
{
    private final int id;
    private final String name;
    private final List<String> actions;

    public Item(int id, String name, String... actions)
    {
        this.id = id;
        this.name = name;
        this.actions = Arrays.asList(actions);
    }

    public boolean hasAction(String... names)
    {
        return Arrays.stream(names).anyMatch(actions::contains);
    }

    public boolean hasAction(Predicate<String> filter)
    {
        return actions.stream().anyMatch(filter);
    }

    public void interact(String... names)
    {
        Static.getClient().record("interact " + name + " " + String.join("/", names));
    }

    public void useOn(Item other)
    {
        Static.getClient().record("use " + name + " on " + other.getName());
    }
}
