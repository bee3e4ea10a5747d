package app.hunter.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(
   name = "Idling"
)
public class IdleTask extends Task {
   private static int[] constants;

   public boolean run() {
      return constants["".length()] != 0;
   }

   private static void initConstants() {
      constants = new int[" ".length()];
      constants["".length()] = 0;
   }

   static {
      initConstants();
   }
}
