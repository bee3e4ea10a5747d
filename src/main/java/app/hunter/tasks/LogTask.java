/*
 * Interacts with a named world object to obtain item id 1511 when the inventory has none. If a
 * pitfall exists, an npc must stand inside its area, checking an interacting npc first and then a
 * non-interacting one; otherwise the task returns false. It also returns false when item 1511 is
 * already held or no matching object is near. Otherwise it interacts and returns true. The static
 * block builds constantInts before lookupStrings because the keys, cipher mode and indices read
 * that table.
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

import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Getting a log")
public class LogTask extends PitfallTaskBase {

    @Inject
    public LogTask(TrapManager registry, SquireHunterConfig config) {
        super(registry, config);
    }
    private static int[] constantInts;
    /**
     * Index 0 is the action used on the object, index 1 is the object name matched ignoring case,
     * and index 2 is the action that object must offer.
     */
    private static String[] lookupStrings;

    static {
        initConstantInts(); initLookupStrings();
    }
    private static boolean isNonZero(int n) {
        return n != 0;
    }
    /**
     * Uses the full digest as the secret key, with no truncation. Cipher mode is constantInts[3] =
     * 2 (Cipher.DECRYPT_MODE); exceptions are printed and give null.
     */
    private static String decryptAes3(String e, String k) {
        try {
            MessageDigest d = MessageDigest.getInstance("");
            SecretKeySpec s = new SecretKeySpec(d.digest(k.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            c.init(constantInts[3], s);
            return new String(c.doFinal(Base64.getDecoder().decode(e.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static boolean isNotNull3(Object o) {
        return o != null;
    }
    private static void initLookupStrings() {
        lookupStrings = new String[constantInts[4]];
        lookupStrings[constantInts[0]] = decryptAes3("", "");
        lookupStrings[constantInts[1]] = decryptDes2("", "");
        // Index constantInts[3] is 2, which fills the last of the three slots.
        lookupStrings[constantInts[3]] = decryptAes3("", "");
    }

    @Override
    protected boolean runTrapAction() {
        // While a pitfall exists, go on only if the npc stands inside its area
        TileObject obj = findPitfallObject();
        if (isNotNull3(obj)) {
            NPC npc = findInteractingNpc();
            // Fall back to a non-interacting npc
            if (isNull3(npc)) {
                npc = findNpcNotInteracting();
                if (isNull3(npc))
                    return constantInts[0] != 0;
            }
            GameObject gobj = (GameObject) obj;
            WorldArea area = gobj.getWorldArea();
            // An npc outside the pitfall's area stops the task here. When no pitfall is found,
            // this whole block is skipped and control goes straight to the inventory check.
            if (isZero(area.contains(npc.getWorldLocation()) ? 1 : 0))
                return constantInts[0] != 0;
        }
        // constantInts[2] is ~0x7000 & 0x75E7 = 0x05E7 = 1511, passed as an item id; if one is
        // already held there is nothing to fetch.
        if (isNonZero(Inventory.contains(constantInts[2]) ? 1 : 0))
            return constantInts[0] != 0;
        TileObject collect = TileObjects.getNearest(
                        o -> isNonZero(lookupStrings[constantInts[1]].equalsIgnoreCase(o.getName()) ? 1 : 0) && isNonZero(o.hasAction(lookupStrings[constantInts[3]]) ? 1 : 0));

        if (isNull3(collect))
            return constantInts[0] != 0;

        collect.interact(lookupStrings[constantInts[0]]);

        // constantInts[1] is 1, so only a started interaction returns true; every other exit
        // returns constantInts[0], which is 0.
        return constantInts[1] != 0;
    }
    private static boolean isZero(int n) {
        return n == 0;
    }

    private static void initConstantInts() {
        constantInts = new int[6];
        // 0x21^0x34 and 0x3D^0x28 are both 0x15, so the & gives 0; the remaining entries are 1,
        // 1511, 2, 3 and 8.
        constantInts[0] = (0x21 ^ 0x34) & ~(0x3D ^ 0x28);
        constantInts[1] = " ".length();
        constantInts[2] = ~0x7000 & 0x75E7;
        constantInts[3] = "  ".length();
        constantInts[4] = "   ".length();
        constantInts[5] = 0x22 ^ 0x2A;
    }
    private static boolean isNull3(Object o) {
        return o == null;
    }
    /**
     * Hashes the key and keeps the first constantInts[5] = 8 bytes as a DES key. It then
     * Base64-decodes the input and decrypts in mode constantInts[3] = 2. Failures print the trace
     * and return null.
     */
    private static String decryptDes2(String e, String k) {
        try {
            MessageDigest d = MessageDigest.getInstance("");
            SecretKeySpec s =
                    new SecretKeySpec(Arrays.copyOf(d.digest(k.getBytes(StandardCharsets.UTF_8)), constantInts[5]),
                            "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(constantInts[3], s);
            return new String(c.doFinal(Base64.getDecoder().decode(e.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
