package app.hunter.tasks;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

/**
 * Kebbits are matched by name ending alone.
 */
public class NpcFinder {
    /**
     * @return the kebbit nearest the player, or null when none is in the scene
     */
    public static NPC findNpc() {
        // Case is ignored, so "Spotted kebbit" matches and "Gyr Falcon" does not; NPCs without a
        // name are skipped.
        return NPCs.getNearest(Players.getLocal().getWorldLocation(),
                npc -> npc.getName() != null && npc.getName().toLowerCase().endsWith("kebbit"));
    }
}
