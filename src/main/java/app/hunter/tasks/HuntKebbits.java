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

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Hunting kebbits", register = true)
public class HuntKebbits extends BoxTrapTask {

    private int runEnergyTarget = 20;
    private boolean hasChatAlert;
    private static final RectangularArea huntArea;
    private static final WorldPoint returnPoint;
    private int lootBatch = 2;

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getType() != ChatMessageType.PUBLICCHAT && event.getMessage().contains(sValues[9])) {
            hasChatAlert = true;
        }

        if (event.getType() != ChatMessageType.PUBLICCHAT && event.getMessage().contains(sValues[10])) {
            hasChatAlert = true;
        }
    }

    @Inject
    public HuntKebbits(TrapManager trapManager, SquireHunterConfig config) {
        super(trapManager, config, TrapType.FALCONRY);
    }

    @Override
    protected boolean runTrapAction() {
        if (getTaskConfig().method() != TrapType.FALCONRY) return false;
        if (hasChatAlert) return handleDialog();
        if (handleRunEnergy()) return true;

        if (getTaskConfig().buryBones()) {
            Item bones = Inventory.getFirst(sValues[0]);
            if (bones != null) bones.interact(sValues[1]);
        }

        List<Item> items = Inventory.getAll(i -> i.getName().contains(sValues[13]));

        if (!getTaskConfig().buryBones()) {
            items.addAll(Inventory.getAll(sValues[2]));
        }
        if (items.size() > lootBatch) {
            lootBatch = Rand.nextInt(1, 5);
            items.forEach(i -> i.interact(sValues[12]));
        }

        NPC target = Static.getClient().getHintArrowNpc();
        if (target != null && target.hasAction(sValues[3])) {
            target.interact(sValues[4]);
            return true;
        }

        if (huntArea.getCenter().distanceTo(Players.getLocal()) > 10) {
            Movement.setDestination(huntArea.getCenter());
            return true;
        }

        NPC npc = NpcFinder.findNpc();
        if (npc != null) {
            npc.interact(sValues[5]);
        }
        return true;
    }

    private boolean handleRunEnergy() {
        if (!Movement.isRunEnabled() && Movement.getRunEnergy() > runEnergyTarget) {
            runEnergyTarget = Rand.nextInt(5, 25);
            Movement.toggleRun();
            return true;
        }
        return false;
    }

    private boolean handleDialog() {
        if (Dialog.getText() != null && Dialog.getText().contains(sValues[6])) {
            hasChatAlert = false;
            return true;
        }
        if (Dialog.canContinue()) {
            Dialog.continueSpace();
            return true;
        }
        if (Dialog.isViewingOptions()) {
            Dialog.chooseOption(o -> o.contains(sValues[11]));
            return true;
        }
        NPC talkTo = NPCs.getNearest(sValues[7]);
        if (talkTo != null) {
            talkTo.interact(sValues[8]);
        } else if (returnPoint.distanceTo(Players.getLocal()) > 10) {
            Movement.walkTo(returnPoint);
        }
        return true;
    }

    static {
        huntArea = new RectangularArea(new WorldPoint(2366, 3594, 0), new WorldPoint(2374, 3585, 0));
        returnPoint = new WorldPoint(2373, 3602, 0);
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(out);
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

    private static String decryptDefault(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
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
        sValues = new String[14];
        sValues[0] = desDecrypt("", "");
        sValues[1] = xorDecode("", "");
        sValues[2] = desDecrypt("", "");
        sValues[3] = decryptDefault("", "");
        sValues[4] = decryptDefault("", "");
        sValues[5] = xorDecode("", "");
        sValues[6] = xorDecode("", "");
        sValues[7] = desDecrypt("", "");
        sValues[8] = desDecrypt("", "");
        sValues[9] = desDecrypt("", "");
        sValues[10] = decryptDefault("", "");
        sValues[11] = xorDecode("", "");
        sValues[12] = desDecrypt("", "");
        sValues[13] = desDecrypt("", "");
    }

}
