package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.scene.Tiles;

@TaskDesc(
        name = "Setup Box Trap",
        priority = 20,
        blocking = true
)
public class SetupBoxTrap extends BoxTrapTask {

    private static final int KNIFE = 946;
    private static final int SWAMP_TAR = 1939;
    private static final int BOX_TRAP = 10008;
    private static final int SETUP_ANIM = 5212;
    private static final int LAY_ANIM = 5208;

    private final int[] herbIds = {249, 251, 253, 255};
    private final int[] logIds = {6333, 6332};

    private final NearbyObjectSource chinLocation = getTaskConfig().chinLocation();
    private long lastActionTick = 0;

    /** is the player playing one of the two tracked animations? */
    private boolean isAnimating() {
        int animation = Players.getLocal().getAnimation();
        return animation == 5249 || animation == 1248;
    }

    private boolean tickManipulation() {
        Item knife = Inventory.getFirst(KNIFE);
        Item logs = Inventory.getFirst(logIds);
        if (logs != null) {
            if (knife != null) {
                Inventory.getFirst(knife.getId()).useOn(logs);
                return true;
            }
        }
        Item herb = Inventory.getFirst(herbIds);
        Item swampTar = Inventory.getFirst(SWAMP_TAR);
        if (herb != null && swampTar != null) {
            Inventory.getFirst(herb.getId()).useOn(swampTar);
            return true;
        }
        return false;
    }

    @Inject
    public SetupBoxTrap(TrapManager manager, SquireHunterConfig config) {
        super(manager, config, TrapType.CHINS);
    }

    @Override
    public boolean runTrapAction() {
        Player player = Players.getLocal();

        // only go on when the registry is ready or the setup animation is playing
        if (!getRegistry().canSetTrap() && player.getAnimation() != SETUP_ANIM) {
            return false;
        }

        if (player.getAnimation() != SETUP_ANIM && player.getAnimation() != LAY_ANIM) {
            long now = getRegistry().getTickCounter().get();
            // last action lies more than two ticks ahead: walk back to the chin location
            if (lastActionTick - 2 > now) {
                Movement.walkTo(chinLocation.getLocation());
                return true;
            }
            if (getTaskConfig().method() == TrapType.CHINS) {
                WorldPoint loc = getRegistry().findNearestFreeObject(chinLocation);
                if (loc == null) {
                    return false;
                }
                Tile t = Tiles.getAt(loc);
                if (t != null && t.getGroundItems() != null) {
                    List<TileItem> items = t.getGroundItems().stream().filter(tileItem -> tileItem.getId() == BOX_TRAP).collect(Collectors.toList());
                    if (!items.isEmpty()) {
                        TileItem item = items.get(0);
                        item.interact(interactActions[0]);
                        lastActionTick = getRegistry().getTickCounter().get() - player.distanceTo(loc) / 2;
                        return true;
                    }
                }
                if (!player.getWorldLocation().equals(loc)) {
                    Movement.walkTo(loc, false);
                    return true;
                }
                Item item = Inventory.getFirst(BOX_TRAP);
                if (item == null) {
                    return false;
                }
                item.interact(interactActions[1]);
                lastActionTick = getRegistry().getTickCounter().get();
                return true;
            }
            return true;
        }
        if (getTaskConfig().tickManipulation()) {
            tickManipulation();
        }
        return true;
    }

    private static void initConstants4() {
        constants4 = new int[19];
        constants4[0] = 4;
        constants4[1] = 0;
        constants4[2] = 249;
        constants4[3] = 1;
        constants4[4] = 251;
        constants4[5] = 2;
        constants4[6] = 253;
        constants4[7] = 3;
        constants4[8] = 255;
        constants4[9] = 6333;
        constants4[10] = 6332;
        constants4[11] = 5212;
        constants4[12] = 5208;
        constants4[13] = 10008;
        constants4[14] = 946;
        constants4[15] = 1939;
        constants4[16] = 5249;
        constants4[17] = 1248;
        constants4[18] = 8;
    }

    private static String decryptBlowfish(String message, String keyStr) {
        try {
            MessageDigest md5Engine = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md5Engine.digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec e = new SecretKeySpec(digestOfPassword, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants4[5], e);
            byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static int[] constants4;

    private static void initStrings() {
        interactActions = new String[constants4[5]];
        interactActions[constants4[1]] = decryptBlowfish("+9OVNjQC7g8=", "jegoE");
        interactActions[constants4[3]] = decryptDes("To7TYEzeu0Q=", "kUIbE");
    }

    private static String[] interactActions;

    static {
        initConstants4();
        initStrings();
    }

    private static String decryptDes(String message, String keyStr) {
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyStr.getBytes(StandardCharsets.UTF_8)), constants4[18]);
            SecretKeySpec e = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants4[5], e);
            byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
