package gg.normetro.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.hunter.tasks.BoxTrapTask;
import app.hunter.tasks.HuntKebbits;
import app.hunter.tasks.TrapManager;
import app.hunter.tasks.TrapType;

import gg.normetro.hunter.overlay.HunterInfoBox;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelEntry;
import net.unethicalite.api.events.ExperienceGained;
import org.junit.jupiter.api.Test;

class SquireHunterTest {
    private static final WorldPoint SPOT = new WorldPoint(2609, 2927, 0);

    private final HunterHarness hunter = new HunterHarness(TrapType.BIRDS, SPOT);

    @Test
    void startUpJoinsTasksOverlayAndListenersAndShutDownUndoesIt() throws Exception {
        hunter.client.getInventory().add(new Item(10006, "Bird snare"));
        hunter.client.getInventory().add(new Item(10008, "Box trap"));
        hunter.start();

        final List<?> tasks = (List<?>) field(hunter.plugin.getManager(), "tasks");
        final TrapManager trapManager = hunter.trapManager();
        assertEquals(20, tasks.stream().map(Object::getClass).distinct().count());
        assertTrue(tasks.stream().filter(BoxTrapTask.class::isInstance).allMatch(task -> ((BoxTrapTask) task).getRegistry() == trapManager));
        final OverlayManager overlays = hunter.injector.getInstance(OverlayManager.class);
        assertTrue(overlays.getOverlays().get(0) instanceof HunterInfoBox);
        final Object kebbits = tasks.stream().filter(HuntKebbits.class::isInstance).findFirst().orElseThrow();
        assertEquals(List.of(trapManager, hunter.plugin.getManager(), kebbits, hunter.plugin), subscribers());

        hunter.tick();
        assertEquals(List.of("interact Bird snare Lay"), hunter.client.getActions());

        hunter.plugin.shutDown();
        assertTrue(overlays.getOverlays().isEmpty());
        assertEquals(List.of(hunter.plugin), subscribers());
        hunter.tick();
        assertEquals(1, hunter.client.getActions().size());
    }

    @Test
    void countsHunterExperienceDropsSinceTheStart() {
        hunter.start();
        hunter.eventBus.post(new ExperienceGained(Skill.HUNTER));
        hunter.eventBus.post(new ExperienceGained(Skill.ATTACK));
        assertEquals(1, hunter.plugin.getXpGainCount());

        hunter.plugin.shutDown();
        hunter.plugin.startUp();
        assertEquals(0, hunter.plugin.getXpGainCount());
    }

    @Test
    void panelShowsRuntimeCurrentTaskAndExperienceWithItsHourlyRate() throws Exception {
        hunter.client.getInventory().add(new Item(10006, "Bird snare"));
        hunter.start();
        hunter.tick();
        hunter.eventBus.post(new ExperienceGained(Skill.HUNTER));
        final HunterInfoBox panel = (HunterInfoBox) hunter.injector.getInstance(OverlayManager.class).getOverlays().get(0);
        final BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
        Thread.sleep(20);

        final long shortest = Duration.between(hunter.plugin.getStarted(), Instant.now()).toMillis();
        final Dimension size = panel.render(image.createGraphics());
        final long longest = Duration.between(hunter.plugin.getStarted(), Instant.now()).toMillis();

        assertTrue(size.width > 0 && size.height > 0);
        final List<String> values = panel.getPanelComponent().getLastFrame().stream()
                .filter(LineComponent.class::isInstance)
                .map(line -> ((LineComponent) line).getRight())
                .collect(Collectors.toList());
        assertTrue(values.get(1).matches("00:00:0\\d"), values.get(1));
        assertEquals("Setting up bird snare", values.get(2));
        assertTrue(values.get(3).startsWith("1"));
        final long rate = Long.parseLong(values.get(3).substring(1));
        assertTrue(rate <= 3_600_000 / shortest && rate >= 3_600_000 / longest, values.get(3));
        assertTrue(panel.getPanelComponent().getChildren().isEmpty());

        hunter.plugin.setPaintDisabled(true);
        assertNull(panel.render(image.createGraphics()));
        assertTrue(panel.getPanelComponent().getChildren().isEmpty());
    }

    private List<Object> subscribers() throws Exception {
        final List<?> subscribers = (List<?>) field(hunter.eventBus, "subscribers");
        return subscribers.stream().map(subscriber -> {
            try {
                final Method target = subscriber.getClass().getDeclaredMethod("target");
                target.setAccessible(true);
                return target.invoke(subscriber);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }).distinct().collect(Collectors.toList());
    }

    private static Object field(Object owner, String name) throws Exception {
        final Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
