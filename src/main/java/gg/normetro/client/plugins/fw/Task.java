package gg.normetro.client.plugins.fw;

/**
 * One step of a plug-in's work, run by the {@link TaskManager} on each game tick.
 */
public abstract class Task
{
    /**
     * Set by TaskManager.setTasks; sleep before that throws NullPointerException.
     */
    private TaskManager manager;

    /**
     * @return true when the task acted this tick
     */
    public abstract boolean run();

    /**
     * Makes the manager run no task for the given number of game ticks.
     */
    protected void sleep(int ticks)
    {
        // Replaces any pending sleep rather than adding to it.
        manager.sleep(ticks);
    }

    void setManager(TaskManager manager)
    {
        this.manager = manager;
    }
}
