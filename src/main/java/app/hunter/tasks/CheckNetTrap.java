package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Checking net trap", priority = 20, blocking = true)
public class CheckNetTrap extends BoxTrapTask {

    @Inject
    public CheckNetTrap(TrapManager trapManager, SquireHunterConfig config) {
        super(trapManager, config, TrapType.SALLIES);
    }

    @Override
    public boolean runTrapAction() {
        Map<WorldPoint, BoxTrap> traps = getRegistry().getTraps();
        if (traps.isEmpty() && !Movement.shouldWalk()) return false;

        // while another net may be set, NetTrapSetupTask goes first
        if (getRegistry().canSetNetTrap()) return false;
        BoxTrap trap = null;
        for (WorldPoint wp : traps.keySet()) {
            BoxTrap t = traps.get(wp);
            if (t.getState() == TrapState.FULL) trap = t;
        }

        if (trap == null) return false;

        TileObject trapObj = TileObjects.getNearest(9004, 8986, 8734, 8996, 50717);
        if (trapObj == null) return false;

        trapObj.interact(sValues[0]);
        sleep(1);
        return true;
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String[] sValues;
    static {
        // Encoded strings, decoded once at class load
        sValues = new String[1];
        sValues[0] = desDecrypt("", "");
    }
}
