/*
 * Picks up ground items left near the player after a sallies-type box trap fails. It runs as a
 * blocking task at priority 50. At class load the static block fills intConstants and then
 * decrypts the single entry of stringConstants. Each run searches a 12-tile radius around the
 * local player for two item ids and interacts with the first match using that decrypted action. It
 * returns true only when it acted.
 */
package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Looting items from a failed trap", priority = 50, blocking = true)
public class FailedTrapLootTask extends BoxTrapTask {
    private static int[] intConstants;
    private static String[] stringConstants;

    @Inject
    public FailedTrapLootTask(TrapManager trapManager, SquireHunterConfig config) {
        super(trapManager, config, TrapType.SALLIES);
    }

    /**
     * Hashes the key text and keeps the first intConstants[6] (8) bytes as the DES key. It
     * Base64-decodes the input and decrypts it in mode intConstants[1], which is 2,
     * Cipher.DECRYPT_MODE. Any exception is printed and null is returned.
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
            cipher.init(intConstants[1], keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Override
    public boolean runTrapAction() {
        WorldPoint playerLocation = Players.getLocal().getWorldLocation();
        int radius = intConstants[0];
        int[] itemIds = new int[intConstants[1]];
        itemIds[intConstants[2]] = intConstants[3];
        itemIds[intConstants[4]] = intConstants[5];
        final List<TileItem> items = TileItems.getSurrounding(playerLocation, radius, itemIds);
        // Returns false, since intConstants[2] is 0, when the search gives null or an empty list.
        // The isNonZero call is just items.isEmpty().
        if (!isNotNull(items) || isNonZero(items.isEmpty() ? 1 : 0)) {
            return intConstants[2] != 0;
        }
        // Only the first item in list order is used, so there is one pickup per run. The method
        // then returns true, since intConstants[4] is 1.
        items.stream()
                .findFirst()
                .ifPresent(item -> item.interact(stringConstants[intConstants[2]]));
        return intConstants[4] != 0;
    }

    // Precomputed integer constants used throughout this class.
    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = 0x7c ^ 0x70;
        intConstants[1] = "  ".length();
        intConstants[2] = (0xbf ^ 0xb8 ^ (0x95 ^ 0x8c)) & (69 + 142 - 70 + 4 ^ 38 + 48 - 4 + 61 ^ -" ".length());
        intConstants[3] = -(~0x6226 & 0x7667) & (~0x2000 & 0x37fa);
        intConstants[4] = " ".length();
        intConstants[5] = ~0x6010 & 0x613f;
        intConstants[6] = 0x9f ^ 0x97;
    }

    static {
        // The order matters: initStringConstants sizes and indexes its array with intConstants,
        // and decryptDes reads intConstants[1] and [6].
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[2]] = decryptDes("", "");
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }
}
