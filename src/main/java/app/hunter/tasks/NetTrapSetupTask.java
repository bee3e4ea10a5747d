/*
 * Sets up a net trap as a blocking task at priority 30, behind a chain of guards that each end the
 * run with false. The run needs the registry to allow a net trap, Movement.shouldWalk() to hold,
 * two item ids in the inventory, and a trap object within 12 tiles of the player. Once these pass,
 * it may turn on run and releases catches if an inventory item offers the second decrypted action.
 * It then interacts with the trap object using the first action and returns true.
 */
package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Setting up net trap", priority = 30, blocking = true)
public class NetTrapSetupTask extends BoxTrapTask {
    private static int[] intConstants;
    private static String[] stringConstants;

    @Inject
    public NetTrapSetupTask(TrapManager trapManager, SquireHunterConfig config) {
        super(trapManager, config, TrapType.SALLIES);
    }

    /**
     * Uses the whole digest of the key text as the key and decrypts the Base64-decoded input in
     * mode intConstants[5], which is 2. Failures are printed and leave the result null.
     */
    private static String decryptString(String encoded, String key) {
        String result = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[5], keySpec);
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

    /**
     * Slot 0 comes from decryptString and slot 1 from decryptDes. Both read intConstants, so the
     * static block must run initIntConstants first.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[5]];
        stringConstants[intConstants[0]] = decryptString("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
    }

    /**
     * Unlike decryptString, this cuts the digest to intConstants[6] bytes, which is eight, the
     * size of a DES key.
     */
    private static String decryptDes(String encoded, String key) {
        String result = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
                                    ""
                            )
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Precomputed integer constants used throughout this class.
    private static void initIntConstants() {
        // Index 0 is 0 and index 1 is 1; these serve as false, true and slot indexes. Index 4 is
        // the run-energy threshold 15. Index 5 is 2, the array length and the cipher mode. Index 6
        // is 8. Indexes 2 and 3 are item ids.
        intConstants = new int[7];
        intConstants[0] = (32 + 56 - -39 + 13 ^ 69 + 55 - -38 + 9) & (0x1c ^ 0x79 ^ (0x3f ^ 0x7d) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = -(~0x3282 & 0x7e93) & (~0x2240 & 0x6f7f);
        intConstants[3] = ~0x3445 & 0x37ff;
        intConstants[4] = 0xa5 ^ 0xaa;
        intConstants[5] = "  ".length();
        intConstants[6] = 0xba ^ 0xb2;
    }

    @Override
    public boolean runTrapAction() {

        if (!getRegistry().canSetNetTrap()) {
            return intConstants[0] != 0;
        }

        if (!Movement.shouldWalk()) {
            return intConstants[0] != 0;
        }

        // Each id is checked in its own one-element array, so both items must be present, not just
        // one of them.
        int[] requiredItemIds = new int[intConstants[1]];
        requiredItemIds[intConstants[0]] = intConstants[2];
        if (!Inventory.contains(requiredItemIds)) {
            return intConstants[0] != 0;
        }

        int[] secondRequiredItemIds = new int[intConstants[1]];
        secondRequiredItemIds[intConstants[0]] = intConstants[3];
        if (!Inventory.contains(secondRequiredItemIds)) {
            return intConstants[0] != 0;
        }

        TileObject trapObject = getRegistry().findNearestTrapObject();
        if (trapObject == null) {
            return intConstants[0] != 0;
        }

        if (trapObject.getWorldLocation().distanceToHypotenuse(getRegistry().getPlayerLocation()) > 12f) {
            return intConstants[0] != 0;
        }

        // Run is switched on only when it is off and energy is above 15; at exactly 15 it stays
        // off.
        if (!Movement.isRunEnabled() && Movement.getRunEnergy() > intConstants[4]) {
            Movement.toggleRun();
        }

        Item actionItem = Inventory.getFirst(item -> {
            return item.hasAction(stringConstants[intConstants[1]]);
        });

        // Only the presence of an item with that action matters; the item itself is not used
        // further.
        if (actionItem != null) {
            getRegistry().releaseCatches();
        }

        trapObject.interact(stringConstants[intConstants[0]]);

        return intConstants[1] != 0;
    }
}
