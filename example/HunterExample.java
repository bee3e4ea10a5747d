import app.hunter.tasks.TrapManager;
import app.hunter.tasks.TrapType;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.hunter.SquireHunter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.client.Static;

/**
 * Does the game client's part for the plug-in: loads it with the hunting method given as the
 * argument, sets up a game in the stand-in client, ticks it and shows what the plug-in did.
 */
public class HunterExample {
    public static void main(String[] args) throws Exception {
        // An unknown method name makes valueOf throw IllegalArgumentException; with no argument
        // the birds method runs.
        final TrapType method = TrapType.valueOf(args.length > 0 ? args[0] : "BIRDS");
        final SquireHunter plugin = new SquireHunter();
        // The injector hands out this same plug-in object, and the plug-in also serves as the
        // module for its own bindings.
        final Injector injector = Guice.createInjector(binder -> binder.bind(SquireHunter.class).toInstance(plugin), plugin);
        // Both settings are stored before startUp, so the first tick already sees them.
        injector.getInstance(ConfigManager.class).setConfiguration("squirehunter", "method", method);
        injector.getInstance(ConfigManager.class).setConfiguration("squirehunter", "buryBones", true);

        final Client client = Static.getClient();
        // The hunter level bounds how many traps the plug-in may have laid at once.
        client.getLevels().put(Skill.HUNTER, 60);
        final WorldPoint start = setUpGame(client, method);
        client.getLocalPlayer().setWorldLocation(start);

        final EventBus eventBus = injector.getInstance(EventBus.class);
        // startUp creates the tasks and registers the task manager; the plug-in itself is
        // registered only afterwards.
        plugin.startUp();
        eventBus.register(plugin);
        for (int tick = 1; tick <= 3; tick++) {
            eventBus.post(new GameTick());
            // Only bird snares and box traps are laid from the inventory here; the other methods
            // get no trap object spawned.
            final Integer laid = method == TrapType.BIRDS ? Integer.valueOf(9345) : method == TrapType.CHINS ? Integer.valueOf(9380) : null;
            if (tick == 1 && laid != null) {
                // the game lays the trap the plug-in asked for on the player's tile
                final GameObject trap = new GameObject(laid, "Trap", start);
                // The trap is put in the scene before the spawn event is posted, so a listener
                // that looks at the scene finds it.
                client.getObjects().add(trap);
                eventBus.post(new GameObjectSpawned(trap));
            }
        }
        // One experience drop after the ticks, so the panel has something to show.
        eventBus.post(new ExperienceGained(Skill.HUNTER));

        System.out.println("Method " + method + ", what the plug-in asked the game to do:");
        client.getActions().forEach(action -> System.out.println("  " + action));

        // Takes the first overlay as the plug-in's panel; with no overlay this throws
        // IndexOutOfBoundsException.
        final OverlayPanel panel = injector.getInstance(OverlayManager.class).getOverlays().get(0);
        // Anything the panel draws past 300 by 120 pixels is cut off in the file.
        final BufferedImage image = new BufferedImage(300, 120, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D graphics = image.createGraphics();
        panel.render(graphics);
        graphics.dispose();
        // ImageIO.write fails when the directory is missing, so it is made first.
        new File("target").mkdirs();
        ImageIO.write(image, "png", new File("target/overlay.png"));
        System.out.println("Panel (also drawn into target/overlay.png):");
        // The last frame holds what render just drew, so this must follow render.
        panel.getPanelComponent().getLastFrame().stream()
                .filter(LineComponent.class::isInstance)
                .map(LineComponent.class::cast)
                .forEach(line -> System.out.println("  " + line.getLeft() + " | " + line.getRight()));

        // shutDown unregisters the tasks and the manager; the plug-in is unregistered after them.
        plugin.shutDown();
        eventBus.unregister(plugin);
    }

    // Puts in the stand-in client the items and the scene the method needs, and gives the
    // player's tile.
    private static WorldPoint setUpGame(Client client, TrapType method) throws Exception {
        switch (method) {
            case BIRDS:
                client.getInventory().add(new Item(10006, "Bird snare"));
                client.getInventory().add(new Item(10006, "Bird snare"));
                return new WorldPoint(2609, 2927, 0);
            case SALLIES:
                client.getInventory().add(new Item(303, "Small fishing net"));
                client.getInventory().add(new Item(954, "Rope"));
                // the young tree's trap action is the one the plug-in's own table holds
                client.getObjects().add(new GameObject(8732, "Young tree", new WorldPoint(2473, 3241, 0), trapAction()));
                return new WorldPoint(2470, 3240, 0);
            case CHINS:
                client.getInventory().add(new Item(10008, "Box trap"));
                client.getInventory().add(new Item(10008, "Box trap"));
                return new WorldPoint(2335, 3586, 0);
            case FALCONRY:
                client.setRunEnabled(true);
                client.getNpcs().add(new NPC("Spotted kebbit", new WorldPoint(2372, 3590, 0)));
                return new WorldPoint(2370, 3589, 0);
            // Only PITFALL is left here; the player and the larupia stand inside the default
            // pitfall animal's area (2550,2903 lies between 2520,2880 and 2580,2930).
            default:
                client.getInventory().add(new Item(1511, "Logs"));
                client.getInventory().add(new Item(10095, "Larupia fur"));
                client.getNpcs().add(new NPC("Spined larupia", new WorldPoint(2552, 2905, 0)));
                return new WorldPoint(2550, 2903, 0);
        }
    }

    private static String trapAction() throws Exception {
        // Throws NoSuchFieldException if the field is renamed; the field is static, so get takes
        // null.
        final Field actions = TrapManager.class.getDeclaredField("ACTIONS");
        actions.setAccessible(true);
        return ((String[]) actions.get(null))[0];
    }
}
