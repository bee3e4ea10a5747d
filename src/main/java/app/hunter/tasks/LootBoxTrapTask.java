package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(
   name = "Looting box trap",
   priority = 1
)
public class LootBoxTrapTask extends BoxTrapTask {
   private static int[] constants3;
   private static String[] actions;

   private static void initActions() {
      actions = new String[" ".length()];
      actions[constants3["  ".length()]] = decodeXor("", "");
   }

   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants3["  ".length()];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = constants3["  ".length()];

      while(isLess(i, length)) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
         ++i;
      }

      return new String(result);
   }

   private static void initConstants3() {
      constants3 = new int["    ".length()];
      // Search radius around the player.
      constants3["".length()] = "   ".length();
      constants3[" ".length()] = " ".length();
      constants3["  ".length()] = 0;
      // Item id of a box trap lying on the ground.
      constants3["   ".length()] = 10008;
   }

   public boolean runTrapAction() {
      WorldPoint location = Players.getLocal().getWorldLocation();
      int radius = constants3["".length()];
      int[] itemIds = new int[" ".length()];
      itemIds[constants3["  ".length()]] = constants3["   ".length()];
      List<TileItem> surrounding = TileItems.getSurrounding(location, radius, itemIds);
      if (isNotNull(surrounding) && !isNonZero(surrounding.isEmpty() ? 1 : 0)) {
         surrounding.stream().findFirst().ifPresent(item -> item.interact(actions[constants3["  ".length()]]));
         return constants3[" ".length()] != 0;
      }
      return constants3["  ".length()] != 0;
   }

   private static boolean isLess(int N, int R) {
      return N < R;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isNonZero(int value) {
      return (long)value != 0L;
   }

   @Inject
   public LootBoxTrapTask(TrapManager registry, SquireHunterConfig config) {
      super(registry, config, TrapType.CHINS);
   }

   static {
      initConstants3();
      initActions();
   }
}
