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

class BoxTrapTest {
    private static final WorldPoint SPOT = ChinLocation.PISCATORIS.getLocation();
    private static final WorldPoint NORTH_WEST = SPOT.dx(-1).dy(1);
    /**
     * Laying uses entry 1 of this table; picking up a ground trap uses entry 0.
     */
    private static final String LAY = "interact Box trap " + HunterHarness.hidden(SetupBoxTrap.class, "interactActions", 1);

    private static HunterHarness chins(WorldPoint playerTile, Object... settings) {
        // The chin location is pinned ahead of the caller's settings, and one box trap is put in
        // the inventory.
        final Object[] all = new Object[settings.length + 2];
        all[0] = "chinLocation";
        all[1] = ChinLocation.PISCATORIS;
        System.arraycopy(settings, 0, all, 2, settings.length);
        final HunterHarness h = new HunterHarness(TrapType.CHINS, playerTile, all).start();
        h.client.getInventory().add(new Item(10008, "Box trap"));
        return h;
    }

    private static String walk(WorldPoint tile) {
        return "walk to " + tile;
    }

    /** The player stands on the tile for a tick, then the game lays a trap there. */
    private static void layTrap(HunterHarness h, WorldPoint tile) {
        h.client.getLocalPlayer().setWorldLocation(tile);
        h.tick();
        h.spawn(9380, "Box trap", tile);
    }

    @Test
    void walksToNearestFreeTileLaysAndMovesOn() {
        // From 2332,3588 NORTH_WEST (2334,3587) is two tiles away and SPOT three, so the walk goes
        // to NORTH_WEST.
        final HunterHarness h = chins(new WorldPoint(2332, 3588, 0));
        h.tick();
        h.client.getLocalPlayer().setWorldLocation(NORTH_WEST);
        h.tick();
        h.spawn(9380, "Box trap", NORTH_WEST);
        h.tick();

        // Once the trap spawns on NORTH_WEST, the next walk is to SPOT.
        assertEquals(List.of(walk(NORTH_WEST), LAY, walk(SPOT)), h.client.getActions());
        assertTrue(h.trapManager().getTraps().containsKey(NORTH_WEST));
    }

    @Test
    void picksUpBoxTrapLyingOnTheFreeTile() {
        final HunterHarness h = chins(new WorldPoint(2332, 3588, 0));
        // A box trap on SPOT and a snare on NORTH_WEST are passed by; only a box trap on the tile
        // being walked to is picked up.
        h.client.getGroundItems().add(new TileItem(10008, SPOT));
        h.client.getGroundItems().add(new TileItem(10006, NORTH_WEST));
        h.tick();
        assertEquals(List.of(walk(NORTH_WEST)), h.client.getActions());

        h.client.getGroundItems().add(new TileItem(10008, NORTH_WEST));
        h.tick();
        assertEquals("interact ground item 10008 " + HunterHarness.hidden(SetupBoxTrap.class, "interactActions", 0),
                h.client.getActions().get(1));
        assertEquals(2, h.client.getActions().size());
    }

    @Test
    void picksUpBoxTrapLyingWithinThreeTiles() {
        final HunterHarness h = chins(SPOT);
        // An empty inventory lets the loot task pick up the trap three tiles west.
        h.client.getInventory().clear();
        h.client.getGroundItems().add(new TileItem(10008, SPOT.dx(-3)));
        h.tick();
        assertEquals(List.of("interact ground item 10008 " + HunterHarness.hidden(LootBoxTrapTask.class, "actions", 0)),
                h.client.getActions());
    }

    @Test
    void usesItemsOnEachOtherOnlyWhileLayingWithTickManipulation() {
        final HunterHarness h = chins(SPOT, "tickManipulation", true);
        final Item logs = new Item(6333, "Teak logs");
        final Item herb = new Item(249, "Guam leaf");
        h.client.getInventory().addAll(List.of(new Item(946, "Knife"), logs, herb, new Item(1939, "Swamp tar")));

        h.client.getLocalPlayer().setAnimation(5208);
        h.tick();
        // Each used item is removed, so the next tick takes the next pair.
        h.client.getInventory().remove(logs);
        h.client.getLocalPlayer().setAnimation(5212);
        h.tick();
        h.client.getInventory().remove(herb);
        h.tick();
        assertEquals(List.of("use Knife on Teak logs", "use Guam leaf on Swamp tar"), h.client.getActions());

        final HunterHarness off = chins(SPOT);
        off.client.getInventory().addAll(List.of(new Item(946, "Knife"), logs));
        off.client.getLocalPlayer().setAnimation(5208);
        off.tick();
        assertEquals(List.of(), off.client.getActions());
    }

    @Test
    void laysNoMoreThanTheLevelAllows() {
        final HunterHarness h = chins(SPOT);
        // Four traps fill the limit at the harness's level; level 80 allows a fifth, at offset
        // +1,-1.
        for (WorldPoint tile : NearbyTileSource.around(SPOT, 4)) {
            layTrap(h, tile);
        }
        assertEquals(4, h.trapManager().getTraps().size());
        h.client.getActions().clear();
        h.tick();
        assertEquals(List.of(), h.client.getActions());

        h.client.getLevels().put(Skill.HUNTER, 80);
        h.tick();
        assertEquals(List.of(walk(SPOT.dx(1).dy(-1))), h.client.getActions());

        // With no box trap left, nothing more is done; the action count stays 1.
        h.client.getInventory().clear();
        h.tick();
        assertEquals(1, h.client.getActions().size());
    }

    @Test
    void resetsFullTrapOnceNoneIsToBeLaid() {
        final HunterHarness h = chins(SPOT);
        layTrap(h, SPOT);
        // A laid trap that has caught nothing needs no action once none is left to lay.
        h.client.getInventory().clear();
        h.client.getActions().clear();
        h.tick();
        assertEquals(List.of(), h.client.getActions());

        h.client.getObjects().clear();
        // The shaking box offers reset entry 2 and is reset with entry 0; the objects are cleared
        // first so only it stands on SPOT.
        h.spawn(9382, "Shaking box", SPOT, HunterHarness.hidden(ResetBoxTrapTask.class, "actions", 2));
        h.tick();
        assertEquals(List.of("interact Shaking box " + HunterHarness.hidden(ResetBoxTrapTask.class, "actions", 0)),
                h.client.getActions());
    }
}
