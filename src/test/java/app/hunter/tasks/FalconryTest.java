package app.hunter.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.hunter.HunterHarness;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class FalconryTest {
    private static final WorldPoint CENTRE = new WorldPoint(2370, 3589, 0);
    /**
     * Read from the task's own table, so the expected action follows it.
     */
    private static final String HUNT = HunterHarness.hidden(HuntKebbits.class, "sValues", 5);

    private static HunterHarness falconry(WorldPoint playerTile, boolean runOn) {
        final HunterHarness h = new HunterHarness(TrapType.FALCONRY, playerTile).start();
        h.client.setRunEnabled(runOn);
        return h;
    }

    @Test
    void sendsFalconAtNearestKebbitAndWalksBackFromAfar() {
        final HunterHarness h = falconry(CENTRE, true);
        // The spotted kebbit three tiles west beats the dashing one five east; the falcon is
        // nearer but no kebbit.
        h.client.getNpcs().add(new NPC("Dashing kebbit", CENTRE.dx(5)));
        h.client.getNpcs().add(new NPC("Spotted kebbit", CENTRE.dx(-3)));
        h.client.getNpcs().add(new NPC("Gyr Falcon", CENTRE.dx(1)));
        h.tick();
        assertEquals(List.of("interact Spotted kebbit " + HUNT), h.client.getActions());

        // Eleven tiles north is past the ten-tile range, so the player walks back to CENTRE.
        h.client.getLocalPlayer().setWorldLocation(CENTRE.dy(11));
        h.tick();
        assertEquals("walk to " + CENTRE, h.client.getActions().get(1));
        assertEquals(2, h.client.getActions().size());
    }

    @Test
    void turnsRunOnOnlyWhenEnergyIsAboveTarget() {
        final HunterHarness h = falconry(CENTRE, false);
        h.client.getNpcs().add(new NPC("Spotted kebbit", CENTRE.dx(1)));
        // Energy 20 leaves run off; 21 turns it on.
        h.client.setRunEnergy(20);
        h.tick();
        h.client.setRunEnergy(21);
        h.tick();
        assertEquals(List.of("interact Spotted kebbit " + HUNT, "toggle run"), h.client.getActions());
    }

    @Test
    void doesNotWalkWithinTenTilesOfTheCentre() {
        // 10 east and 10 south is still within range, so no walk; with no kebbit nothing happens.
        final HunterHarness h = falconry(CENTRE.dx(10).dy(-10), true);
        h.tick();
        assertEquals(List.of(), h.client.getActions());

        // A kebbit twelve tiles south of CENTRE is still hunted; the range applies to the player,
        // not the kebbit.
        h.client.getNpcs().add(new NPC("Dark kebbit", CENTRE.dx(10).dy(-12)));
        h.tick();
        assertEquals(List.of("interact Dark kebbit " + HUNT), h.client.getActions());
    }
}
