package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.GameTick;
import org.junit.jupiter.api.Test;

class TaskManagerTest {
    private static final List<String> ran = new ArrayList<>();

    private abstract static class Recording extends Task {
        boolean acts;
        int sleepTicks;

        @Override
        public boolean run() {
            ran.add(getClass().getAnnotation(TaskDesc.class).name());
            if (sleepTicks > 0) {
                sleep(sleepTicks);
            }
            return acts;
        }
    }

    @TaskDesc(name = "low")
    private static class Low extends Recording {
    }

    @TaskDesc(name = "middle", priority = 5)
    private static class Middle extends Recording {
    }

    @TaskDesc(name = "high", priority = 10, blocking = true)
    private static class High extends Recording {
    }

    private final TaskManager manager = new TaskManager();
    private final Low low = new Low();
    private final Middle middle = new Middle();
    private final High high = new High();

    TaskManagerTest() {
        ran.clear();
        manager.setTasks(List.of(low, high, middle));
    }

    @Test
    void runsFromTheHighestPriorityAndABlockingTaskThatActsEndsTheRound() {
        manager.onGameTick(new GameTick());
        assertEquals(List.of("high", "middle", "low"), ran);
        assertNull(manager.getCurrentTask());

        ran.clear();
        middle.acts = true;
        manager.onGameTick(new GameTick());
        assertEquals(List.of("high", "middle", "low"), ran);
        assertEquals("middle", manager.getCurrentTask());

        ran.clear();
        high.acts = true;
        manager.onGameTick(new GameTick());
        assertEquals(List.of("high"), ran);
        assertEquals("high", manager.getCurrentTask());
    }

    @Test
    void sleepSkipsThatManyTicks() {
        high.sleepTicks = 2;
        manager.onGameTick(new GameTick());
        assertEquals(List.of("high"), ran);

        high.sleepTicks = 0;
        manager.onGameTick(new GameTick());
        manager.onGameTick(new GameTick());
        assertEquals(List.of("high"), ran);

        manager.onGameTick(new GameTick());
        assertEquals(List.of("high", "high", "middle", "low"), ran);
    }
}
