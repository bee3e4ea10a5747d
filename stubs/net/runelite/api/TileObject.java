// Stand-in for the game client API, which no registry here serves: an object of the scene; interact records the action asked for.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileObject implements Locatable
{
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;
    private final List<String> actions;

    public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
    {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions);
    }

    public LocalPoint getLocalLocation()
    {
        final Client client = Static.getClient();
        return new LocalPoint(worldLocation.getX() - client.getBaseX(), worldLocation.getY() - client.getBaseY());
    }

    public boolean hasAction(String... names)
    {
        return Arrays.stream(names).anyMatch(actions::contains);
    }

    public void interact(String... names)
    {
        Static.getClient().record("interact " + name + " " + String.join("/", names));
    }
}
