package app.hunter.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hunter.HunterHarness;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class BirdSnareTest {
    private static final WorldPoint SPOT = new WorldPoint(2609, 2927, 0);
    /**
     * The test client logs each interaction as "interact <name> <action>".
     */
    private static final String LAY = "interact Bird snare Lay";

    private static HunterHarness birds(Object... settings) {
        return new HunterHarness(TrapType.BIRDS, SPOT, settings).start();
    }

    private static Item snare() {
        return new Item(10006, "Bird snare");
    }

    @Test
    void laysSnaresOnFreeTilesAndChecksAFullOne() {
        final HunterHarness h = birds("birdLocation", BirdLocation.CRIMSON_SWIFT);
        h.client.getInventory().add(snare());

        // The player already stands on SPOT, so the first tick lays without walking.
        h.tick();
        assertEquals(List.of(LAY), h.client.getActions());
        // A trap spawned where we laid becomes ours and is tracked.
        h.spawn(9345, "Bird snare", SPOT);
        assertTrue(h.trapManager().getTraps().containsKey(SPOT));

        // The next candidate is offset -1,+1: 2608,2928.
        h.tick();
        assertEquals(List.of(LAY, "walk to " + new WorldPoint(2608, 2928, 0)), h.client.getActions());

        h.spawn(9348, "Full snare", SPOT);
        assertEquals(TrapState.FULL, h.trapManager().getTraps().get(SPOT).getState());
        // With no snare left, setup cannot act and checking is the only action.
        h.client.getInventory().clear();
        h.client.getActions().clear();
        h.tick();
        // The expected action is read from the task's own table, so the test follows it.
        assertEquals(List.of("interact Full snare " + HunterHarness.hidden(CheckSnareTask.class, "stringTable", 0)),
                h.client.getActions());
    }

    @Test
    void setupHoldsBackWhileAnimatingAtTheTrapLimitOrWithoutSnares() {
        final HunterHarness h = birds();
        h.client.getInventory().add(snare());
        // Level 19 allows one snare.
        h.client.getLevels().put(Skill.HUNTER, 19);

        // Any animation holds setup back.
        h.client.getLocalPlayer().setAnimation(5208);
        h.tick();
        assertEquals(List.of(), h.client.getActions());

        h.client.getLocalPlayer().setAnimation(-1);
        h.tick();
        h.spawn(9345, "Bird snare", SPOT);
        h.tick();
        assertEquals(List.of(LAY), h.client.getActions(), "one snare at level 19, no walk to a second tile");

        h.client.getLevels().put(Skill.HUNTER, 60);
        h.client.getInventory().clear();
        h.tick();
        assertEquals(List.of(LAY), h.client.getActions(), "no snare left");
    }

    @Test
    void resetsACollapsedSnareButNotWhileMoving() {
        final HunterHarness h = birds();
        h.tick();
        h.spawn(9345, "Bird snare", SPOT);
        // The collapsed object on our tile turns the trap EMPTY.
        h.spawn(9344, "Collapsed snare", SPOT);
        assertEquals(TrapState.EMPTY, h.trapManager().getTraps().get(SPOT).getState());

        h.client.getLocalPlayer().setMoving(true);
        h.tick();
        assertEquals(List.of(), h.client.getActions());

        h.client.getLocalPlayer().setMoving(false);
        h.tick();
        assertEquals(List.of("interact Collapsed snare " + HunterHarness.hidden(ResetSnareTask.class, "stringTable", 0)),
                h.client.getActions());
    }

    @Test
    void checksOnlyAFullSnareOfOursAndNotWhileMoving() {
        final HunterHarness h = birds();
        h.tick();
        h.spawn(9345, "Bird snare", SPOT);
        // Full and collapsed snares five tiles away were never laid by us, so they are left alone.
        h.spawn(9348, "Full snare", SPOT.dx(5));
        h.spawn(9344, "Collapsed snare", SPOT.dx(-5));
        h.tick();
        assertEquals(List.of(), h.client.getActions(), "other hunters' snares");

        h.spawn(9348, "Full snare", SPOT);
        h.client.getLocalPlayer().setMoving(true);
        h.tick();
        assertEquals(List.of(), h.client.getActions());
    }

    @Test
    void picksUpASnareLyingWithinThreeTiles() {
        final HunterHarness h = birds();
        // Four tiles east is out of reach; 3 west and 3 north counts as within three, so each axis
        // is measured on its own.
        h.client.getGroundItems().add(new TileItem(10006, SPOT.dx(4)));
        h.tick();
        assertEquals(List.of(), h.client.getActions());

        h.client.getGroundItems().add(new TileItem(10006, SPOT.dx(-3).dy(3)));
        h.client.getLocalPlayer().setAnimation(5208);
        h.tick();
        assertEquals(List.of(), h.client.getActions(), "while animating");
        h.client.getLocalPlayer().setAnimation(-1);
        h.tick();
        assertEquals(List.of("interact ground item 10006 " + HunterHarness.hidden(LootSnareTask.class, "stringTable", 0)),
                h.client.getActions());
    }

    @Test
    void dropsMeatFirstThenDropsOrBuriesBonesByConfig() {
        final HunterHarness drop = birds();
        drop.client.getInventory().add(new Item(526, "Bones"));
        drop.client.getInventory().add(new Item(9978, "Raw bird meat"));
        drop.tick();
        // Removes index 1, the meat, as if dropped, so the next tick deals with the bones.
        drop.client.getInventory().remove(1);
        drop.tick();
        assertEquals(List.of(
                "interact Raw bird meat " + HunterHarness.hidden(DropItemsTask.class, "stringTable", 0),
                "interact Bones " + HunterHarness.hidden(DropItemsTask.class, "stringTable", 2)),
                drop.client.getActions());

        // Burying uses table entry 1 where dropping uses entry 2.
        final HunterHarness bury = birds("buryBones", true);
        bury.client.getInventory().add(new Item(526, "Bones"));
        bury.tick();
        assertEquals(List.of("interact Bones " + HunterHarness.hidden(DropItemsTask.class, "stringTable", 1)),
                bury.client.getActions());
    }
}
