/*
 * Dismantles a pitfall trap as a blocking task at priority 30, built on PitfallTaskBase. The
 * static block sets intConstants to 1, 0, an item id and 4 before decoding the single action
 * string, since decodeXor reads intConstants[1]. Each run needs the item id in the inventory and
 * may pause briefly. It then interacts with the nearest trap object from
 * findNearestTrapObject(true) and returns true, or returns false at any failed check.
 */
package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dismantling Pitfall Trap", priority = 30, blocking = true)
public class PitfallTrapDismantleTask extends PitfallTaskBase {
    private static int[] intConstants;
    private static String[] stringConstants;

    @Inject
    public PitfallTrapDismantleTask(final TrapManager trapManager, final SquireHunterConfig config) {
        super(trapManager, config);
    }

    // Precomputed integer constants used throughout this class.
    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = " ".length();
        intConstants[1] = (1 ^ 0x19 ^ (0x69 ^ 0x78)) & (0xea ^ 0xb8 ^ (7 ^ 0x5c) ^ -" ".length());
        intConstants[2] = -(~0x5146 & 0x735f) & (~0x1000 & 0x37ff);
        intConstants[3] = 0xe7 ^ 0x96 ^ (0x3a ^ 0x4f);
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    private static boolean isNull2(Object value) {
        return value == null;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[0]];
        stringConstants[intConstants[1]] = decodeXor("", "");
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at keyIndex modulo
     * the key length, starting from index 0. For example, with a three-character key the fourth
     * character reuses the first key character.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        for (final char character : encoded.toCharArray()) {
            builder.append((char) (character ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (" ".length() > "   ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    protected boolean runTrapAction() {
        int[] trapItemIds = new int[intConstants[0]];
        trapItemIds[intConstants[1]] = intConstants[2];
        // isZero(x ? 1 : 0) is the same as !x. Without the item the task returns false, since
        // intConstants[1] is 0.
        if (isZero(Inventory.contains(trapItemIds) ? 1 : 0)) {
            return intConstants[1] != 0;
        }

        // The first lookup passes false and the second passes true. If the first lookup finds an
        // object but the item is now missing, the task sleeps for intConstants[3] (4) and returns
        // false without interacting.
        final TileObject firstObject = findNearestTrapObject(intConstants[1] != 0);
        if (isNotNull2(firstObject)) {
            int[] recheckItemIds = new int[intConstants[0]];
            recheckItemIds[intConstants[1]] = intConstants[2];
            if (isZero(Inventory.contains(recheckItemIds) ? 1 : 0)) {
                sleep(intConstants[3]);
                return intConstants[1] != 0;
            }
        }

        final TileObject trapObject = findNearestTrapObject(intConstants[0] != 0);
        if (isNull2(trapObject)) {
            return intConstants[1] != 0;
        }

        // Uses the decoded action text, then returns true, since intConstants[0] is 1.
        trapObject.interact(stringConstants[intConstants[1]]);
        return intConstants[0] != 0;
    }

    private static boolean isNotNull2(Object value) {
        return value != null;
    }

    static {
        initIntConstants();
        initStringConstants();
    }
}
