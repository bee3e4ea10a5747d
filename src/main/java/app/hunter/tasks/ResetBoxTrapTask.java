package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
   name = "Resetting box trap",
   priority = 15
)
public class ResetBoxTrapTask extends BoxTrapTask {
   private static int[] constants2;
   private static String[] actions;

   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
               .digest(key.getBytes(StandardCharsets.UTF_8)), constants2[5]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants2[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initConstants2() {
      constants2 = new int["      ".length()];
      // Animation id played while setting up a trap.
      constants2["".length()] = 0x145c;
      constants2[" ".length()] = 0;
      constants2["  ".length()] = " ".length();
      constants2["   ".length()] = "  ".length();
      constants2[4] = "   ".length();
      // DES key length in bytes.
      constants2[5] = 8;
   }

   private static boolean isLess(int N, int R) {
      return N < R;
   }

   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants2[" ".length()];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = constants2[" ".length()];

      while(isLess(i, length)) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
         ++i;
      }

      return new String(result);
   }

   @Inject
   public ResetBoxTrapTask(TrapManager registry, SquireHunterConfig config) {
      super(registry, config, TrapType.CHINS);
   }

   @Override
   public boolean runTrapAction() {
      if (Players.getLocal().getAnimation() == constants2[0]) {
         return constants2[1] != 0;
      }
      // Pick the full or collapsed trap that has been waiting the longest.
      BoxTrap trap = this.getRegistry().getTraps().values().stream()
            .filter(candidate -> candidate.getState() == TrapState.FULL || candidate.getState() == TrapState.EMPTY)
            .min(Comparator.comparing(candidate -> -candidate.getElapsedFraction())).orElse(null);
      if (trap == null) {
         return constants2[1] != 0;
      }
      TileObject trapObject = TileObjects.getFirstAt(trap.getLocation(), object -> object.hasAction(actions[constants2[3]]));
      if (trapObject == null) {
         return constants2[1] != 0;
      }
      String action;
      if (trap.getState() == TrapState.FULL) {
         action = actions[constants2[1]];
      } else {
         action = actions[constants2[2]];
      }
      trapObject.interact(action);
      return constants2[2] != 0;
   }

   private static void initActions() {
      actions = new String["   ".length()];
      actions[constants2["".length() + 1]] = decryptDes("", "");
      actions[constants2["  ".length()]] = decryptWithDigest("", "");
      actions[constants2["   ".length()]] = decodeXor("", "");
   }

   private static String decryptWithDigest(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants2["   ".length()], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   static {
      initConstants2();
      initActions();
   }
}
