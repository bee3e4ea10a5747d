package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Teasing Animal", priority = 10, blocking = true)
public class TeasingAnimalTask extends PitfallTaskBase {

    public static final int ANIMATION_ID = 3067;

    @Inject
    public TeasingAnimalTask(TrapManager trapManager, SquireHunterConfig config) {
        super(trapManager, config);
    }

    @Override
    protected boolean runTrapAction () {
        if (isEqual(Players.getLocal().getAnimation(), ANIMATION_ID)) {
            sleep(4);
            return false;
        }

        TileObject object = findNearestPitfallWithAction();
        if (isNull(object)) {
            return false;
        }

        // Another NPC is already interacting, so there is nothing to do yet
        if (isNotNull(findInteractingNpc())) {
            return false;
        }

        NPC npc = findNpcNotInteracting();
        if (isNull(npc)) {
            return false;
        }

        if (isNonZero(((GameObject)object).getWorldArea().contains(npc.getWorldLocation()) ? 1 : 0)) {
            return false;
        }

        npc.interact(m0Init[0]);
        return true;
    }

    private static String[] m0Init;

    static {
        initStrings();
    }

    private static void initStrings() {
        m0Init = new String[1];
        m0Init[0] = decryptString("", "");
    }

    /**
     * Reverse the xor encoding and base64 decoding of a string at runtime.
     * @param source base64 encoded string
     * @param key xor key
     * @return String
     */
    private static String decryptString(String source, String key) {
        source = new String(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChar = key.toCharArray();
        int l = 0;
        char[] chars = source.toCharArray();
        int length = chars.length;
        for(int i = 0; isLessThan(i, length); ++i) {
            char c = chars[i];
            decoded.append((char) (c ^ keyChar[l % keyChar.length]));
            ++l;
        }
        return String.valueOf(decoded);
    }
    private static boolean isLessThan(int i, int length) {
        return i<length;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }


}
