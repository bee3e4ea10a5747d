/*
 * Runs a hunter plugin that gives its base class a fixed table of twenty task classes through
 * tasks() and counts Hunter experience drops. Starting resets the counter, adds the HunterInfoBox
 * overlay and registers TrapManager on the event bus, and stopping removes both again.
 * HunterInfoBox reads the counter through getXpGainCount. The static initializer fills the
 * constants table when the class loads, before the constructor uses it as array size and slot
 * indexes.
 */
package gg.normetro.hunter;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.hunter.overlay.HunterInfoBox;

import app.hunter.tasks.CheckSnareTask;
import app.hunter.tasks.ResetSnareTask;
import app.hunter.tasks.DropItemsTask;
import app.hunter.tasks.LootSnareTask;
import app.hunter.tasks.BirdSnareSetupTask;
import app.hunter.tasks.TrapManager;
import app.hunter.tasks.ResetBoxTrapTask;
import app.hunter.tasks.SetupBoxTrap;
import app.hunter.tasks.HuntKebbits;
import app.hunter.tasks.CheckNetTrap;
import app.hunter.tasks.FailedTrapLootTask;
import app.hunter.tasks.NetTrapSetupTask;
import app.hunter.tasks.PitfallTrapDismantleTask;
import app.hunter.tasks.DropItemsTask2;
import app.hunter.tasks.LogTask;
import app.hunter.tasks.JumpPitfallTrapTask;
import app.hunter.tasks.SetPitfallTask;
import app.hunter.tasks.TeasingAnimalTask;
import app.hunter.tasks.NetTrapWalkTask;
import app.hunter.tasks.LootBoxTrapTask;
import app.hunter.tasks.IdleTask;

import javax.inject.Inject;

import net.runelite.api.Skill;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.ExperienceGained;

@PluginDescriptor(name = "Squire Hunter", enabledByDefault = false)
public class SquireHunter extends SquirePlugin {
    /**
     * Task classes in the slot order the constructor assigns; tasks() returns this same array
     * object.
     */
    private final Class<?>[] taskClasses;
    /**
     * Hunter experience drops since the last onStart; set to 0 by the constructor and by onStart.
     */
    private int xpGainCount;

    @Inject
    private HunterInfoBox infoBox;
    @Inject
    private TrapManager trapManager;
    @Inject
    private EventBus eventBus;
    @Inject
    private OverlayManager overlayManager;

    /**
     * Filled once by initConstants: constants[0] is 20, the table length, and constants[1] through
     * constants[20] hold 0 through 19, so each task class gets its own slot.
     */
    private static int[] constants;

    /**
     * Lets Guice inject SquireHunterConfig by asking ConfigManager for that config interface.
     */
    @Provides
    SquireHunterConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireHunterConfig.class);
    }

    public int getXpGainCount() {
        return xpGainCount;
    }

    public SquireHunter() {
        // Relies on the static block having filled constants, which class initialization does
        // before any instance exists.
        this.taskClasses = new Class[constants[0]];
        taskClasses[constants[1]] = CheckNetTrap.class;
        taskClasses[constants[2]] = NetTrapSetupTask.class;
        taskClasses[constants[3]] = FailedTrapLootTask.class;
        taskClasses[constants[4]] = BirdSnareSetupTask.class;
        taskClasses[constants[5]] = LootSnareTask.class;
        taskClasses[constants[6]] = ResetSnareTask.class;
        taskClasses[constants[7]] = DropItemsTask.class;
        taskClasses[constants[8]] = CheckSnareTask.class;
        taskClasses[constants[9]] = SetupBoxTrap.class;
        taskClasses[constants[10]] = ResetBoxTrapTask.class;
        taskClasses[constants[11]] = HuntKebbits.class;
        taskClasses[constants[12]] = LogTask.class;
        taskClasses[constants[13]] = SetPitfallTask.class;
        taskClasses[constants[14]] = DropItemsTask2.class;
        taskClasses[constants[15]] = TeasingAnimalTask.class;
        taskClasses[constants[16]] = JumpPitfallTrapTask.class;
        taskClasses[constants[17]] = PitfallTrapDismantleTask.class;
        taskClasses[constants[18]] = NetTrapWalkTask.class;
        taskClasses[constants[19]] = LootBoxTrapTask.class;
        taskClasses[constants[20]] = IdleTask.class;

        // constants[1] is 0, so counting starts from zero.
        this.xpGainCount = constants[1];
    }

    private static void initConstants() {
        constants = new int[21];
        constants[0] = 20;
        constants[1] = 0;
        // The lengths of one, two and three spaces give 1, 2 and 3, so the table runs 0, 1, 2, 3,
        // 4 and onward.
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 8;
        constants[10] = 9;
        constants[11] = 10;
        constants[12] = 11;
        constants[13] = 12;
        constants[14] = 13;
        constants[15] = 14;
        constants[16] = 15;
        constants[17] = 16;
        constants[18] = 17;
        constants[19] = 18;
        constants[20] = 19;
    }

    static {
        initConstants();
    }

    @Override
    protected void onStart() {
        // Resets on every start, so a restart counts from zero again; onStop leaves the last value
        // readable.
        xpGainCount = constants[1];
        overlayManager.add(infoBox);
        // TrapManager gets events only between onStart and onStop, which unregisters it.
        eventBus.register(trapManager);
    }

    @Override
    protected Class<?>[] tasks() {
        return taskClasses;
    }

    // Counts the Hunter experience drops seen since the plugin started.
    @Subscribe
    public void onExperienceGained(ExperienceGained event) {
        if (event.getSkill() == Skill.HUNTER) {
            // Adds constants[2], which is 1, per Hunter drop whatever its amount; drops for other
            // skills leave the count unchanged.
            xpGainCount += constants[2];
        }
    }

    @Override
    protected void onStop() {
        // Undoes onStart's overlay and event bus steps but keeps xpGainCount.
        overlayManager.remove(infoBox);
        eventBus.unregister(trapManager);
    }
}
