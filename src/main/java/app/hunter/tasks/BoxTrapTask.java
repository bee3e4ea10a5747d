package app.hunter.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.hunter.SquireHunterConfig;

public abstract class BoxTrapTask extends Task {
   private TrapType trapType;
   private final SquireHunterConfig taskConfig;
   private final TrapManager registry;
   private static int[] constants;

   public TrapManager getRegistry() {
      return this.registry;
   }

   public SquireHunterConfig getTaskConfig() {
      return this.taskConfig;
   }

   // Only acts when the configured hunting method matches this task's trap type.
   public boolean run() {
      return this.taskConfig.method() != this.trapType ? constants["".length()] != 0 : this.runTrapAction();
   }

   private static void initConstants() {
      constants = new int[" ".length()];
      constants["".length()] = "   ".length() & ("   ".length() ^ -" ".length());
   }

   protected abstract boolean runTrapAction();

   public BoxTrapTask(TrapManager registry, SquireHunterConfig config, TrapType trapType) {
      this.registry = registry;
      this.taskConfig = config;
      this.trapType = trapType;
   }

   static {
      initConstants();
   }
}
