package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

/**
 * A plug-in whose work is a list of tasks, run by its {@link TaskManager} on each game tick.
 */
public abstract class SquirePlugin extends Plugin
{
    /**
     * Made with the plug-in, so it exists before startUp.
     */
    @Getter
    private final TaskManager manager = new TaskManager();

    /**
     * When the plug-in last started.
     */
    @Getter
    private Instant started;

    @Getter
    @Setter
    private boolean paintDisabled;

    /**
     * Exactly what startUp registered, so that shutDown unregisters the same objects.
     */
    private final List<Object> subscribers = new ArrayList<>();

    @Inject
    private Injector injector;
    @Inject
    private EventBus eventBus;

    /**
     * @return the classes of the tasks, each created through the injector at start
     */
    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    public void startUp()
    {
        started = Instant.now();
        final List<Task> created = new ArrayList<>();
        for (Class<?> type : tasks())
        {
            // Each class must extend Task or this throws ClassCastException; it also needs
            // TaskDesc, or the filter below and the manager's sort throw NullPointerException.
            created.add((Task) injector.getInstance(type));
        }
        // Tasks are handed over, sorted, before onStart runs.
        manager.setTasks(created);
        onStart();

        // The manager is always registered; tasks only when their TaskDesc says register.
        subscribers.add(manager);
        created.stream()
                .filter(task -> task.getClass().getAnnotation(TaskDesc.class).register())
                .forEach(subscribers::add);
        subscribers.forEach(eventBus::register);
    }

    @Override
    public void shutDown()
    {
        subscribers.forEach(eventBus::unregister);
        // Cleared so that a later startUp does not register the same objects twice.
        subscribers.clear();
        onStop();
    }
}
