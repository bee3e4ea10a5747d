package app.hunter.tasks;

import net.runelite.api.coords.Direction;

// Lookup table used by switch statements over Direction.
class DirectionSwitchMap {
   static final int[] $SwitchMap$net$runelite$api$coords$Direction;
   private static int[] switchCodes;

   static {
      initConstants();

      $SwitchMap$net$runelite$api$coords$Direction = new int[Direction.values().length];

      try {
         $SwitchMap$net$runelite$api$coords$Direction[Direction.SOUTH.ordinal()] = switchCodes[0];
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         $SwitchMap$net$runelite$api$coords$Direction[Direction.WEST.ordinal()] = switchCodes[1];
      } catch (NoSuchFieldError e) {
         ;
      }

   }

   private static void initConstants() {
      switchCodes = new int[2];
      switchCodes["".length()] = " ".length();
      switchCodes[" ".length()] = "  ".length();
   }
}
