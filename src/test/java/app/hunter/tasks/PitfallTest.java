package app.hunter.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.hunter.HunterHarness;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class PitfallTest {
    private static HunterHarness pitfall() {
        final HunterHarness h = new HunterHarness(TrapType.PITFALL, new WorldPoint(2550, 2900, 0),
                "buryBones", true, "pitfallAnimal", PitfallAnimal.SPINED_LARUPIA).start();
        h.client.getInventory().addAll(List.of(new Item(10095, "Larupia fur"), new Item(10099, "Graahk fur"),
                new Item(10095, "Larupia fur")));
        return h;
    }

    private static List<String> drops(HunterHarness h) {
        return h.client.getActions().stream().filter(action -> action.startsWith("drop ")).toList();
    }

    @Test
    void dropsTheChosenAnimalsItemBeforeTheOtherTasks() {
        final HunterHarness h = pitfall();
        // while the animal is teased, TeasingAnimalTask puts the manager to sleep: only tasks above it run
        h.client.getLocalPlayer().setAnimation(TeasingAnimalTask.ANIMATION_ID);
        h.tick();
        final List<String> first = List.copyOf(h.client.getActions());
        h.tick();
        assertEquals(List.of("drop Larupia fur", "drop Larupia fur"), drops(h));
        assertEquals(first, h.client.getActions());
    }
}
