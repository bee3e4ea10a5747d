package app.hunter.tasks;

import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

public abstract class PitfallTaskBase extends BoxTrapTask {
    private static String[] stringTable;

    static {
        initStringTable();
    }

    public PitfallTaskBase(TrapManager trapManager, SquireHunterConfig config) {
        super(trapManager, config, TrapType.PITFALL);
    }

    protected PitfallAnimal getPitfallAnimal() {
        return getTaskConfig().pitfallAnimal();
    }

    protected NPC findNpcNotInteracting() {
        return findNearestNpc(npc -> isNull(npc.getInteracting()));
    }

    protected NPC findInteractingNpc() {
        return findNearestNpc(npc -> isSameObject(npc.getInteracting(), Players.getLocal()));
    }

    protected NPC findNearestNpc(Predicate<NPC> predicate) {
        TileObject pitfallObject = findNearestPitfallWithAction();
        WorldPoint location = null;
        if (isNull(pitfallObject)) {
            location = Players.getLocal().getWorldLocation();
        } else {
            location = pitfallObject.getWorldLocation();
        }

        return NPCs.getNearest(location, predicate
                .and(npc -> getPitfallAnimal().getNpcName().equalsIgnoreCase(npc.getName()))
                .and(this::isInPitfallArea));
    }

    private boolean isInPitfallArea(NPC npc) {
        RectangularArea area = getPitfallAnimal().getArea();
        // Without a configured area every location is accepted
        if (isNull(area)) {
            return true;
        }

        return area.contains(npc.getWorldLocation());
    }

    protected TileObject findNearestPitfallWithAction() {
        TileObject pitfallObject = findPitfallObject();
        if (isNotNull(pitfallObject))
            return pitfallObject;

        TileObject nearest = findNearestTrapObject(false);
        if (isNotNull(nearest))
            return nearest;

        return findNearestTrapObject(true);
    }

    protected TileObject findNearestTrapObject(boolean withAction) {
        return TileObjects.getNearest(o -> {
                    return stringTable[0].equalsIgnoreCase(o.getName()) && o.hasAction(stringTable[1]) == withAction;
                }
        );
    }

    protected TileObject findPitfallObject() {
        return TileObjects.getNearest(o -> {
            return stringTable[2].equalsIgnoreCase(o.getName()) && o.hasAction(stringTable[3]);
        });
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isSameObject(Object first, Object second) {
        return first == second;
    }

    // Object names and actions are stored encoded and decoded once at class load
    private static void initStringTable() {
        stringTable = new String[4];
        stringTable[0] = decryptDes("", "");
        stringTable[1] = decryptCipher("", "");
        stringTable[2] = decryptDes("", "");
        stringTable[3] = xorDecode("", "");
    }

    private static String decryptCipher(String data, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        for (char cipherChar : data.toCharArray()) {
            stringBuilder.append((char) (cipherChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return stringBuilder.toString();
    }
}
