/*
 * Makes the player use the nearest usable pitfall once the npc it is dealing with is outside the
 * trap's area, then pauses. runTrapAction returns false early when there is no pitfall, no
 * interacting npc, or the npc already stands in the area. Otherwise it interacts using the single
 * decrypted action label and returns true. The static block builds constantInts before
 * lookupStrings, since the DES key length, cipher mode and array indices all come from that table.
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
import net.unethicalite.api.entities.Players;

@TaskDesc(
        name = "Jumping Pitfall Trap",
        priority = 20,
        blocking = true
)
public class JumpPitfallTrapTask extends PitfallTaskBase
{
    private static int[] constantInts;
    private static String[] lookupStrings;

    static {
        initConstantInts(); initLookupStrings();
    }
    private static void initConstantInts() {
        constantInts = new int[5];
        // Both halves reduce to 0x12, and 0x12 & ~0x12 is 0. The remaining entries are 2, 6, 1 and
        // 8; for entry 2, + binds tighter than ^, giving 136 ^ 142 = 6.
        constantInts[0] = (0x7D ^ 0x3D ^ (0xDB ^ 0x89)) & (0xF2 ^ 0xB8 ^ (0xE ^ 0x56) ^ -" ".length());
        constantInts[1] = "  ".length();
        constantInts[2] = 126 + 66 - 125 + 69 ^ 50 + 67 - 102 + 127;
        constantInts[3] = " ".length();
        constantInts[4] = 0 ^ 8;
    }

    @Inject
    public JumpPitfallTrapTask(TrapManager registry, SquireHunterConfig config)
    {
        super(registry, config);
    }
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    private static boolean isNull4(Object o) {
        return o == null;
    }
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Hashes the key and keeps the first constantInts[4] = 8 bytes as a DES key. It then
     * Base64-decodes the input and decrypts it in mode constantInts[1] = 2 (Cipher.DECRYPT_MODE).
     * On any exception it prints the trace and returns null.
     */
    private static String decryptDes3(String e, String k) {
        try {
            MessageDigest d = MessageDigest.getInstance("");
            SecretKeySpec s =
                    new SecretKeySpec(Arrays.copyOf(d.digest(k.getBytes(StandardCharsets.UTF_8)), constantInts[4]),
                            "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(constantInts[1], s);
            return new String(c.doFinal(Base64.getDecoder().decode(e.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static void initLookupStrings() {
        lookupStrings = new String[constantInts[3]];
        lookupStrings[constantInts[0]] = decryptDes3("", "");
    }

    @Override
    protected boolean runTrapAction()
    {
        TileObject pitfall = findNearestPitfallWithAction();
        if (isNull4(pitfall))
            return constantInts[0] != 0;

        NPC jumpNpc = findInteractingNpc();
        if (isNull4(jumpNpc))
            return constantInts[0] != 0;

        // The cast requires findNearestPitfallWithAction to return a GameObject; any other
        // TileObject throws ClassCastException here.
        GameObject obj = (GameObject) pitfall;
        WorldArea area = obj.getWorldArea();

        // Nothing to do while the npc already stands inside the trap area
        if (isNonZero(area.contains(jumpNpc.getWorldLocation()) ? 1 : 0))
            return constantInts[0] != 0;

        pitfall.interact(lookupStrings[constantInts[0]]);

        // If both the pitfall and the npc are closer than 2 to the local player, the task sleeps
        // for 6; otherwise it sleeps for 2.
        if (isLessThan(pitfall.distanceTo(Players.getLocal()), constantInts[1]) &&
                isLessThan(jumpNpc.distanceTo(Players.getLocal()), constantInts[1]))
            sleep(constantInts[2]);
        else
            sleep(constantInts[1]);

        // constantInts[3] is 1, so a started jump returns true, while each early exit above
        // returns false.
        return constantInts[3] != 0;
    }
}
