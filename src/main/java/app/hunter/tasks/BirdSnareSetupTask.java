package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * Blocking: once this task acts, no lower-priority task runs that tick.
 */
@TaskDesc(name = "Setting up bird snare", priority = 20, blocking = true)
public class BirdSnareSetupTask extends BoxTrapTask {
    private static final int BIRD_SNARE = 10006;

    @Inject
    public BirdSnareSetupTask(TrapManager manager, SquireHunterConfig config) {
        super(manager, config, TrapType.BIRDS);
    }

    // Lays a snare on the nearest free tile of the bird location, walking onto it first.
    @Override
    protected boolean runTrapAction() {
        Player player = Players.getLocal();
        // Returning false lets lower tasks run while animating or at the trap limit.
        if (player.isAnimating() || !getRegistry().canSetTrap()) {
            return false;
        }
        WorldPoint tile = getRegistry().findNearestFreeTile(getTaskConfig().birdLocation());
        // Null when every candidate tile already holds a trap.
        if (tile == null) {
            return false;
        }
        // Walking counts as acting and ends the tick; the snare is laid on a later tick, once the
        // player stands on the tile.
        if (!player.getWorldLocation().equals(tile)) {
            Movement.walkTo(tile, false);
            return true;
        }
        Inventory.getFirst(BIRD_SNARE).interact("Lay");
        return true;
    }
}
