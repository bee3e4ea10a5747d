package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

/**
 * Runs a plug-in's tasks on each game tick, from the highest priority down.
 */
public class TaskManager
{
    private final List<Task> tasks = new ArrayList<>();
    private int sleepTicks;

    /**
     * The name of the last task that acted, null before any did.
     */
    @Getter
    private String currentTask;

    public void setTasks(List<Task> newTasks)
    {
        tasks.clear();
        tasks.addAll(newTasks);
        // Highest priority first; the sort is stable, so equal priorities keep the order tasks()
        // gave.
        tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
        tasks.forEach(task -> task.setManager(this));
    }

    void sleep(int ticks)
    {
        // Overwrites, so sleep(1) after sleep(3) leaves one tick.
        sleepTicks = ticks;
    }

    // A task that acts becomes the current task; a blocking one, or one that puts the manager
    // to sleep, ends the round.
    @Subscribe
    public void onGameTick(GameTick tick)
    {
        // A sleep of 1 set on tick N skips tick N+1 only; tasks run again on N+2.
        if (sleepTicks > 0)
        {
            sleepTicks--;
            return;
        }
        for (Task task : tasks)
        {
            final boolean acted = task.run();
            if (acted)
            {
                // Kept across ticks where no task acts.
                currentTask = describe(task).name();
            }
            // A task that sleeps ends the round even if it returns false.
            if (sleepTicks > 0 || acted && describe(task).blocking())
            {
                return;
            }
        }
    }

    private static TaskDesc describe(Task task)
    {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
