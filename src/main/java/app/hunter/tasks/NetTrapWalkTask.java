/*
 * Walks toward a sallies-type trap whose state is TRANSITION, as a non-blocking task at priority
 * -1. It reads the registry's trap map and stops with false when there is nothing to do. Otherwise
 * it sets a movement destination on the scene tile of the nearest object to that trap whose name
 * matches the decrypted text. The static block sets intConstants to 0, 1 and the cipher mode 2
 * before decrypting the single entry of stringConstants.
 */
package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to net trap that is changing", priority = -1)
public class NetTrapWalkTask extends BoxTrapTask {
    private static int[] intConstants;
    private static String[] stringConstants;

    @Inject
    public NetTrapWalkTask(final TrapManager trapManager, final SquireHunterConfig config) {
        super(trapManager, config, TrapType.SALLIES);
    }

    @Override
    public boolean runTrapAction() {
        Map<WorldPoint, BoxTrap> traps = getRegistry().getTraps();

        // return if there are no traps
        if (traps.isEmpty()) {
            return intConstants[0] != 0;
        }

        if (!Movement.shouldWalk()) {
            return intConstants[0] != 0;
        }

        // The last TRANSITION trap in key iteration order wins. Any FULL trap ends the run with
        // false at once, even after a TRANSITION trap was found, so a full trap stops the walk.
        BoxTrap changingTrap = null;
        final Iterator<WorldPoint> iter = traps.keySet().iterator();
        while (iter.hasNext()) {
            final BoxTrap trap = traps.get(iter.next());
            if (trap.getState() == TrapState.TRANSITION) {
                changingTrap = trap;
            }

            else if (trap.getState() == TrapState.FULL) {
                return intConstants[0] != 0;
            }
        }

        if (changingTrap == null) {
            return intConstants[0] != 0;
        }

        final TileObject nearest = TileObjects.getNearest(changingTrap.getLocation(), object -> {
            // The object name is lowercased before the contains check, while stringConstants[0] is
            // used exactly as decrypted.
            return object.getName().toLowerCase().contains(stringConstants[intConstants[0]]);
        });
        if (nearest == null) {
            return intConstants[0] != 0;
        }

        final LocalPoint localLocation = nearest.getLocalLocation();
        // The destination uses scene coordinates taken from the object's LocalPoint, not its world
        // point. The method returns true once the destination is set.
        Movement.setDestination(localLocation.getSceneX(), localLocation.getSceneY());
        return intConstants[1] != 0;
    }

    /**
     * Uses the full digest of the key text as a Blowfish key and decrypts in mode intConstants[2],
     * which is 2, Cipher.DECRYPT_MODE. Errors are printed and leave the result null.
     */
    private static String decryptBlowfish(String encoded, String key) {
        String result = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decryptBlowfish("", "");
    }

    // Precomputed integer constants used throughout this class.
    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = " ".length() & ~" ".length();
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
    }
}
