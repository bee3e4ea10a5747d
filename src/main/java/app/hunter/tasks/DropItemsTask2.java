/*
 * Cleans up the inventory for the pitfall task loop. With the bury-bones setting on, it uses an
 * action on items matching one name fragment; with it off, it drops items matching another
 * fragment. In both cases it then drops every item whose name contains the current pitfall
 * animal's item name. The static block fills an integer table first and then a string table
 * holding the name fragments and the action label.
 */
package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping items", priority = 100)
public class DropItemsTask2 extends PitfallTaskBase
{
    @Inject
    public DropItemsTask2(TrapManager registry, SquireHunterConfig config)
    {
        super(registry, config);
    }

    /**
     * Filled at class load. runTrapAction uses index 2 as the item fragment and index 0 as its
     * action when burying, and index 1 as the fragment to drop otherwise.
     */
    private  static String[] lookupStrings;
    private static int[] constantInts;

    static {
        // The order matters: initLookupStrings sizes and indexes its array through constantInts,
        // so the integers must be set first.
        initConstantInts(); initLookupStrings();
    }
    /**
     * Hashes the key with MessageDigest and uses the whole digest as the secret key. It then
     * Base64-decodes the input and runs it through the cipher in mode constantInts[2], which is 2
     * (Cipher.DECRYPT_MODE). Any exception is printed and null is returned.
     */
    private static String decryptAes2(String e, String k) {
        try {
            MessageDigest d = MessageDigest.getInstance("");
            SecretKeySpec s = new SecretKeySpec(d.digest(k.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            c.init(constantInts[2], s);
            return new String(c.doFinal(Base64.getDecoder().decode(e.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    private static void initConstantInts() {
        constantInts = new int[4];
        // 0x3A^0x3F and 0x74^0x71 are both 5, and 5 & ~5 is 0; the other entries are string
        // lengths 1, 2 and 3.
        constantInts[0] = (0x3A ^ 0x3F) & ~(0x74 ^ 0x71);
        constantInts[1] = " ".length();
        constantInts[2] = "  ".length();
        constantInts[3] = "   ".length();
    }

    /**
     * Base64-decodes the text as UTF-8, then XORs each character with the key character at the
     * same position, wrapping round the key; with a three-character key, index 4 uses k[1].
     */
    private static String decodeXorBase64(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] k = key.toCharArray();
        int i = constantInts[0];
        for (char c : text.toCharArray()) {
            sb.append((char) (c ^ k[i % k.length]));
            i++;
        }
        return String.valueOf(sb);
    }
    private static void initLookupStrings() {
        lookupStrings = new String[constantInts[3]];
        lookupStrings[constantInts[0]] = decodeXorBase64("", "");
        lookupStrings[constantInts[1]] = decryptAes2("", "");
        lookupStrings[constantInts[2]] = decodeXorBase64("", "");
    }

    @Override
    protected boolean runTrapAction()
    {
        // Only the item names are lowercased here, so the fragments match only if they are already
        // lower case.
        if (isNonZero(getTaskConfig().buryBones() ? 1 : 0))
            Inventory.interact(i ->
                    i.getName().toLowerCase().contains(lookupStrings[constantInts[2]]), lookupStrings[constantInts[0]]);
        else
            Inventory.dropAll(i ->
                    i.getName().toLowerCase().contains(lookupStrings[constantInts[1]]));

        Inventory.dropAll(i -> i.getName().toLowerCase().contains(getPitfallAnimal().getItemName().toLowerCase()));
        // constantInts[0] is 0, so this task always reports false.
        return constantInts[0] != 0;
    }
}
