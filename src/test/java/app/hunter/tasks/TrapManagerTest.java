package app.hunter.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hunter.HunterHarness;

import java.util.Set;
import java.util.function.Function;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;

import org.junit.jupiter.api.Test;

class TrapManagerTest {
    private static final WorldPoint TILE = new WorldPoint(3000, 3000, 0);

    /** The player stands on the tile for a tick, then the game lays a trap there. */
    private static GameObject lay(HunterHarness h, int id, WorldPoint tile) {
        h.client.getLocalPlayer().setWorldLocation(tile);
        h.tick();
        return h.spawn(id, "trap", tile);
    }

    @Test
    void recordsTrapLaidOnPlayersTileOfLastTick() {
        final HunterHarness h = new HunterHarness(TrapType.CHINS, TILE).start();
        final TrapManager traps = h.trapManager();

        h.spawn(9380, "trap", TILE);
        assertTrue(traps.getTraps().isEmpty(), "laid before the first tick");

        h.tick();
        h.client.getLocalPlayer().setWorldLocation(TILE.dx(1));
        h.spawn(9380, "trap", TILE.dx(1));
        assertTrue(traps.getTraps().isEmpty(), "laid off the tile of the last tick");

        h.spawn(9380, "trap", TILE);
        assertEquals(Set.of(TILE), traps.getTraps().keySet());
        assertEquals(9380, traps.getTraps().get(TILE).getId());
        assertEquals(TrapState.OPEN, traps.getTraps().get(TILE).getState());
    }

    @Test
    void stateObjectsChangeOnlyARecordedTrap() {
        final HunterHarness h = new HunterHarness(TrapType.BIRDS, TILE).start();
        lay(h, 9345, TILE);
        final BoxTrap trap = h.trapManager().getTraps().get(TILE);

        for (int id : new int[]{9348, 9346, 9344}) {
            h.spawn(id, "trap", TILE.dy(1));
        }
        assertEquals(Set.of(TILE), h.trapManager().getTraps().keySet());
        assertEquals(TrapState.OPEN, trap.getState());

        h.spawn(9348, "trap", TILE);
        assertEquals(TrapState.FULL, trap.getState());
        h.spawn(9346, "trap", TILE);
        assertEquals(TrapState.TRANSITION, trap.getState());
        h.spawn(9344, "trap", TILE);
        assertEquals(TrapState.EMPTY, trap.getState());
    }

    @Test
    void tickDropsTrapsWhoseTileIsEmptyOrShowsAnUnsetTrap() {
        final HunterHarness h = new HunterHarness(TrapType.BIRDS, TILE).start();
        final GameObject gone = lay(h, 9345, TILE);
        final GameObject unset = lay(h, 9345, TILE.dx(2));
        lay(h, 9345, TILE.dx(4));
        assertEquals(3, h.trapManager().getTraps().size());

        h.client.getObjects().remove(gone);
        h.client.getObjects().remove(unset);
        h.client.getObjects().add(new GameObject(9341, "trap", TILE.dx(2)));
        h.tick();

        assertEquals(Set.of(TILE.dx(4)), h.trapManager().getTraps().keySet());
    }

    @Test
    void netTrapIsKeyedByItsFacing() {
        final HunterHarness h = new HunterHarness(TrapType.SALLIES, TILE).start();
        h.tick();
        final int[][] cases = {{0, 0, -1}, {512, -1, 0}, {1024, 0, 0}, {1536, 0, 0}};
        for (int[] c : cases) {
            h.trapManager().getTraps().clear();
            final GameObject net = new GameObject(9343, "trap", TILE);
            net.setOrientation(c[0]);
            h.client.getObjects().add(net);
            h.eventBus.post(new GameObjectSpawned(net));

            assertEquals(Set.of(TILE.dx(c[1]).dy(c[2])), h.trapManager().getTraps().keySet(),
                    "orientation " + c[0]);
        }
    }

    @Test
    void canSetTrapFollowsTheTrapLimit() {
        final HunterHarness h = new HunterHarness(TrapType.BIRDS, TILE).start();
        h.client.getInventory().add(new Item(10006, "snare"));
        lay(h, 9345, TILE);
        lay(h, 9345, TILE.dx(2));

        h.client.getLevels().put(Skill.HUNTER, 39);
        assertFalse(h.trapManager().canSetTrap(), "level 39 allows 2");
        h.client.getLevels().put(Skill.HUNTER, 40);
        assertTrue(h.trapManager().canSetTrap(), "level 40 allows 3");

        h.client.getLevels().put(Skill.HUNTER, 39);
        h.client.setWildyLevel(1);
        assertTrue(h.trapManager().canSetTrap(), "one more in the wilderness");
        h.client.setWorld(new World(true));
        assertFalse(h.trapManager().canSetTrap(), "but not on an all-PK world");
    }

    private static boolean canSet(TrapType method, int... items) {
        final HunterHarness h = new HunterHarness(method, TILE).start();
        for (int id : items) {
            h.client.getInventory().add(new Item(id, "item " + id));
        }
        return h.trapManager().canSetTrap();
    }

    @Test
    void canSetTrapNeedsTheItemsOfTheMethod() {
        assertTrue(canSet(TrapType.BIRDS, 10006));
        assertFalse(canSet(TrapType.BIRDS, 10008));
        assertTrue(canSet(TrapType.SALLIES, 303, 954));
        assertFalse(canSet(TrapType.SALLIES, 303));
        assertFalse(canSet(TrapType.SALLIES, 954));
        assertTrue(canSet(TrapType.CHINS, 10008));
        assertFalse(canSet(TrapType.CHINS, 10006));
        assertFalse(canSet(TrapType.FALCONRY, 10006, 10008, 303, 954));
        assertFalse(canSet(TrapType.PITFALL, 10006, 10008, 303, 954));
    }

    /** Tiles of the spot: itself, nw, ne, sw (the limit of 4 leaves out se and the player's own tile, 2 east). */
    private static void checkNearestFree(HunterHarness h, int id, WorldPoint spot,
            Function<TrapManager, WorldPoint> find) {
        final WorldPoint ne = spot.dx(1).dy(1);
        assertEquals(ne, find.apply(h.trapManager()));

        lay(h, id, ne);
        assertEquals(spot, find.apply(h.trapManager()), "the recorded tile under the player is skipped");

        lay(h, id, spot);
        lay(h, id, spot.dx(-1).dy(1));
        lay(h, id, spot.dx(-1).dy(-1));
        assertNull(find.apply(h.trapManager()));
    }

    @Test
    void findsTheNearestFreeTileOfASpot() {
        final WorldPoint birds = BirdLocation.CRIMSON_SWIFT.getNearby(1).get(0);
        checkNearestFree(new HunterHarness(TrapType.BIRDS, birds.dx(2)).start(), 9345, birds,
                traps -> traps.findNearestFreeTile(BirdLocation.CRIMSON_SWIFT));

        final WorldPoint chins = ChinLocation.PISCATORIS.getLocation();
        checkNearestFree(new HunterHarness(TrapType.CHINS, chins.dx(2)).start(), 9380, chins,
                traps -> traps.findNearestFreeObject(ChinLocation.PISCATORIS));
    }
}
