// Stand-in for the game client API, which no registry here serves: finds non-player characters.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPCs
{
    public static NPC getNearest(String... names)
    {
        return getNearest(Players.getLocal().getWorldLocation(), npc -> Arrays.asList(names).contains(npc.getName()));
    }

    public static NPC getNearest(WorldPoint point, Predicate<NPC> filter)
    {
        return Static.getClient().getNpcs().stream()
                .filter(filter)
                .min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(point)))
                .orElse(null);
    }
}
