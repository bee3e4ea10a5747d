/*
 * Draws a bottom-left panel with a title, a fixed label pair, runtime since the hunter's start
 * time, the task manager's current task, and the Hunter drop count with an hourly estimate. The
 * six label strings are decoded once in the static block, each by xorDecode or decryptDes from
 * Base64 text. render adds five components on each call and then hands off to OverlayPanel.render.
 * initConstants must run before initLabelStrings, because that method and both decoders index the
 * constants table.
 */
package gg.normetro.hunter.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.hunter.SquireHunter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class HunterInfoBox extends OverlayPanel {
    private final SquireHunter hunter;
    private final TaskManager taskManager;
    /**
     * Holds sizes, indexes and dimensions: 10 is the border, 258 and 20 add up to the width, 6 is
     * the label count, 8 is the key length in bytes, and 2 is the cipher mode.
     */
    private static int[] constants;
    private static String[] labelStrings;

    static {
        initConstants();
        initLabelStrings();
    }

    /**
     * Plain less-than test that serves as xorDecode's loop condition.
     */
    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static void initLabelStrings() {
        // Six labels, stored in slots 0 through 5 through constants[1] to constants[6].
        labelStrings = new String[constants[9]];
        labelStrings[constants[1]] = xorDecode("", "");
        labelStrings[constants[2]] = xorDecode("", "");
        labelStrings[constants[3]] = decryptDes("", "");
        labelStrings[constants[4]] = decryptDes("", "");
        labelStrings[constants[5]] = xorDecode("", "");
        labelStrings[constants[6]] = xorDecode("", "");
    }

    @Override
    public Dimension render(Graphics2D graphics2D) {
        // Returning null draws nothing for this frame.
        if (this.hunter.isPaintDisabled()) {
            return null;
        }
        Duration duration = Duration.between(this.hunter.getStarted(), Instant.now());
        // Sets a 10-pixel border on all four sides.
        this.panelComponent.setBorder(new Rectangle(constants[0], constants[0], constants[0], constants[0]));
        this.panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_YELLOW).text(labelStrings[constants[1]]).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(labelStrings[constants[2]]).right(labelStrings[constants[3]]).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(labelStrings[constants[4]]).right(Time.format(duration)).build());
        // The current task comes from the TaskManager captured in the constructor.
        this.panelComponent.getChildren().add(LineComponent.builder().left(labelStrings[constants[5]]).right(this.taskManager.getCurrentTask()).build());
        // Reads getXpGainCount and passes the same count to estimateHourlyRate for the right-hand
        // text.
        this.panelComponent.getChildren().add(LineComponent.builder().left(labelStrings[constants[6]]).right(this.hunter.getXpGainCount() + "" + this.estimateHourlyRate(this.hunter.getXpGainCount()) + "").build());
        // Width is 258 + 20 = 278 and the height is 0.
        this.panelComponent.setPreferredSize(new Dimension(constants[7] + constants[8], constants[1]));
        return super.render(graphics2D);
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = 10;
        constants[1] = 0;
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 258;
        constants[8] = 20;
        constants[9] = 6;
        constants[10] = 8;
    }

    /**
     * Scales the count to one hour of runtime, e.g. 30 drops over 30 minutes gives 30 × 3,600,000
     * / 1,800,000 = 60; the zero check avoids dividing by zero right at start, and the int result
     * is widened to long.
     */
    public long estimateHourlyRate(int count) {
        Duration duration = Duration.between(this.hunter.getStarted(), Instant.now());
        if (!duration.isZero()) {
            return (int)((double)count * Duration.ofHours(1L).toMillis() / duration.toMillis());
        }
        return 0L;
    }

    @Inject
    private HunterInfoBox(SquireHunter hunter) {
        this.hunter = hunter;
        // Takes the manager once here, so later changes to hunter.getManager() are not seen.
        this.taskManager = hunter.getManager();
        this.setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    // Decrypts a Base64 DES ciphertext with a key taken from a digest of the given key string.
    private static String decryptDes(String encoded, String key) {
        try {
            // Uses the first 8 bytes of the digest as the DES key; Arrays.copyOf pads a shorter
            // digest with zero bytes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // On any failure the stack trace is printed and null is returned, so that label slot
            // holds null.
            exception.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string whose characters are XOR-ed with the repeating key.
    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are read as UTF-8 first, so the XOR runs on characters, not on raw
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[1];
        while (HunterInfoBox.isLessThan(i, length)) {
            char c = chars[i];
            // The key repeats by modulo: with a three-character key, index 4 uses keyChars[1].
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ("   ".length() != "   ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
}
