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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Setting Pitfall Trap")
public class SetPitfallTask extends BoxTrapTask {

    static {
        initIntTable();
        initStringTable();
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyVal = intTable[1];

        for (char cipherChar : data.toCharArray()) {
            stringBuilder.append((char) (cipherChar ^ keyChars[keyVal % keyChars.length]));
            keyVal++;
        }

        return stringBuilder.toString();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean intIsNonZero(int i) {
        return i != 0;
    }

    private static boolean intIsZero(int i) {
        return i == 0;
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], secret);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntTable() {
        intTable = new int[6]; 
        intTable[0] = 1; 
        intTable[1] = 0b0; 
        intTable[2] = 1511; 
        intTable[3] = 2; 
        intTable[4] = 3;

        intTable[5] = 8;

    }

    private static int[] intTable;

    private static String[] stringTable;

    private static void initStringTable() {
        stringTable = new String[intTable[4]];

        stringTable[intTable[1]] = xorDecode("", "");
        stringTable[intTable[0]] = decryptDes("", "");
        stringTable[intTable[3]] = decryptDes("", "");
    }

    @Override
    protected boolean runTrapAction() {
        int[] id = new int[1];
        id[intTable[1]] = intTable[2];
        if (intIsZero(Inventory.contains(id) ? 1 : 0)) {
            return intTable[1] != 0;
        }

        TileObject tileObject = TileObjects.getNearest(o -> {
            return intIsNonZero(stringTable[intTable[0]].equalsIgnoreCase(o.getName()) ? 1 : 0) && o.hasAction(new String[] {
                    stringTable[intTable[3]]
            });
        });

        if (isNull(tileObject)) {
            return intTable[1] != 0;
        }

        tileObject.interact(stringTable[intTable[1]]); return intTable[0] != 0;
    }

    @Inject
    public SetPitfallTask(TrapManager trapManager, SquireHunterConfig config) {
        super(trapManager, config, TrapType.PITFALL);
    }
}
