package app.hunter.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.hunter.HunterHarness;

import java.util.List;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class NetTrapTest {
    private static final WorldPoint PLAYER = new WorldPoint(2470, 3220, 0);
    /**
     * The tree stands one tile south of the player.
     */
    private static final WorldPoint TREE = PLAYER.dy(-1);

    private static String set() {
        return "interact Young tree " + HunterHarness.hidden(NetTrapSetupTask.class, "stringConstants", 0);
    }

    /** A player with net and rope, run on, and a first tick done. */
    private static HunterHarness sallies(Item... items) {
        // Run is turned on and a first tick is done, so tests start with no run toggle pending.
        final HunterHarness h = new HunterHarness(TrapType.SALLIES, PLAYER).start();
        h.client.getInventory().addAll(List.of(items));
        h.client.setRunEnabled(true);
        h.tick();
        return h;
    }

    private static HunterHarness sallies() {
        return sallies(new Item(303, "Small fishing net"), new Item(954, "Rope"));
    }

    private static GameObject tree(HunterHarness h, WorldPoint tile) {
        // The tree offers the manager's ACTIONS entry 0, the action the set-up task looks for.
        return h.spawn(8732, "Young tree", tile, HunterHarness.hidden(TrapManager.class, "ACTIONS", 0));
    }

    /** The game replaces the tree by a south-facing net trap and shows it caught. */
    private static void caught(HunterHarness h, GameObject tree) {
        // Net traps appear on both tiles; the one on the tree's tile (9004) is read as FULL.
        h.client.getObjects().remove(tree);
        h.spawn(8992, "Net trap", PLAYER);
        h.spawn(9004, "Net trap", TREE);
    }

    private static String check() {
        return "interact Net trap " + HunterHarness.hidden(CheckNetTrap.class, "sValues", 0);
    }

    @Test
    void setsANetTrapOnTheFirstTickThenChecksItOnceCaught() {
        final HunterHarness h = new HunterHarness(TrapType.SALLIES, PLAYER);
        h.client.getInventory().addAll(List.of(new Item(303, "Small fishing net"), new Item(954, "Rope")));
        final GameObject tree = tree(h, TREE);

        // Run starts off here, so turning it on comes before setting the trap.
        h.start().tick();
        assertEquals(List.of("toggle run", set()), h.client.getActions());

        caught(h, tree);
        assertEquals(TrapState.FULL, h.trapManager().getTraps().get(TREE).getState());
        h.client.getActions().clear();
        h.tick();
        // Two ticks, one check: checking puts the manager to sleep for a tick.
        h.tick();
        assertEquals(List.of(check()), h.client.getActions(), "checked once, then a tick of sleep");
    }

    @Test
    void checksOnlyOnceNoOtherTrapMayBeSet() {
        final HunterHarness h = sallies();
        caught(h, tree(h, TREE));
        // A second tree three tiles east lets another trap be set, and setting comes before
        // checking.
        tree(h, PLAYER.dx(3));
        h.client.getActions().clear();

        h.client.getLocalPlayer().setMoving(true);
        h.tick();
        assertEquals(List.of(), h.client.getActions(), "while moving");
        h.client.getLocalPlayer().setMoving(false);
        h.tick();
        assertEquals(List.of(set()), h.client.getActions(), "another tree takes a trap first");

        // Level 19 allows one net trap, so the caught one is checked.
        h.client.getLevels().put(Skill.HUNTER, 19);
        h.client.getActions().clear();
        h.tick();
        assertEquals(List.of(check()), h.client.getActions());
    }

    @Test
    void checksNoTrapOfOursThatIsNotCaught() {
        final HunterHarness h = sallies();
        h.client.getObjects().remove(tree(h, TREE));
        // 8993 on the tree's tile is TRANSITION; 9004 two tiles east is not ours; nothing is done.
        h.spawn(8992, "Net trap", PLAYER);
        h.spawn(8993, "Net trap", TREE);
        h.spawn(9004, "Net trap", PLAYER.dx(2));
        h.client.getActions().clear();
        h.tick();
        assertEquals(TrapState.TRANSITION, h.trapManager().getTraps().get(TREE).getState());
        assertEquals(List.of(), h.client.getActions());
    }

    @Test
    void setsNoTrapOnATreeBeyondTwelveTilesInAStraightLine() {
        final HunterHarness h = sallies();
        // 9,9 is about 12.7 tiles in a straight line, beyond twelve; 12,0 is exactly twelve and
        // taken.
        final GameObject far = tree(h, PLAYER.dx(9).dy(9));
        h.tick();
        assertEquals(List.of(), h.client.getActions());

        h.client.getObjects().remove(far);
        tree(h, PLAYER.dx(12));
        h.tick();
        assertEquals(List.of(set()), h.client.getActions());
    }

    @Test
    void setsNoTrapWithoutBothNetAndRope() {
        // Net or rope alone sets nothing.
        final HunterHarness net = sallies(new Item(303, "Small fishing net"));
        tree(net, TREE);
        net.tick();
        assertEquals(List.of(), net.client.getActions());

        final HunterHarness rope = sallies(new Item(954, "Rope"));
        tree(rope, TREE);
        rope.tick();
        assertEquals(List.of(), rope.client.getActions());
    }

    @Test
    void turnsRunOnOnlyWhenOffAndEnergyAboveFifteen() {
        final HunterHarness h = sallies();
        tree(h, TREE);
        h.client.setRunEnabled(false);
        // Energy 15 is not above fifteen, so run stays off and the trap is set straight away.
        h.client.setRunEnergy(15);
        h.tick();
        assertEquals(List.of(set()), h.client.getActions());
    }

    @Test
    void picksUpANetOrRopeLyingWithinTwelveTilesBeforeSettingATrap() {
        final HunterHarness h = sallies();
        tree(h, TREE);
        // Rope thirteen tiles east is out of reach and ignored.
        h.client.getGroundItems().add(new TileItem(954, PLAYER.dx(13)));
        h.tick();
        assertEquals(List.of(set()), h.client.getActions());

        // Ground items are measured per axis, unlike trees: -12,12 counts as within twelve, and
        // picking up comes before setting.
        h.client.getGroundItems().add(new TileItem(303, PLAYER.dx(-12).dy(12)));
        h.client.getActions().clear();
        h.tick();
        assertEquals(List.of("interact ground item 303 "
                + HunterHarness.hidden(FailedTrapLootTask.class, "stringConstants", 0)), h.client.getActions());
    }
}
