// Stand-in for the game client API, which no registry here serves: a non-player character; interact records the action asked for.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class NPC implements Locatable
{
    private final String name;
    private final List<String> actions;
    @Setter
    private WorldPoint worldLocation;
    /** Whom this NPC is busy with, or null. */
    @Setter
    private Player interacting;

    public NPC(String name, WorldPoint worldLocation, String... actions)
    {
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions);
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
