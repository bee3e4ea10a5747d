package gg.normetro.hunter;

import app.hunter.tasks.TrapManager;
import app.hunter.tasks.TrapType;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.lang.reflect.Field;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

/**
 * Joins the plug-in as the client does (injector, config, startUp, the bus), on a fresh game
 * in the stand-in client: a player at Hunter level 60 on the given tile.
 */
public class HunterHarness {
    public final Client client = new Client();
    public final SquireHunter plugin = new SquireHunter();
    public final Injector injector = Guice.createInjector(binder -> binder.bind(SquireHunter.class).toInstance(plugin), plugin);
    public final EventBus eventBus = injector.getInstance(EventBus.class);

    /**
     * @param settings config keys and their values, in pairs
     */
    public HunterHarness(TrapType method, WorldPoint playerTile, Object... settings) {
        Static.setClient(client);
        client.getLevels().put(Skill.HUNTER, 60);
        client.getLocalPlayer().setWorldLocation(playerTile);
        final ConfigManager configManager = injector.getInstance(ConfigManager.class);
        configManager.setConfiguration("squirehunter", "method", method);
        for (int i = 0; i < settings.length; i += 2) {
            configManager.setConfiguration("squirehunter", (String) settings[i], settings[i + 1]);
        }
    }

    public HunterHarness start() {
        plugin.startUp();
        eventBus.register(plugin);
        return this;
    }

    public void tick() {
        eventBus.post(new GameTick());
    }

    /** The game puts an object on a tile of the scene. */
    public GameObject spawn(int id, String name, WorldPoint tile, String... actions) {
        final GameObject object = new GameObject(id, name, tile, actions);
        client.getObjects().add(object);
        eventBus.post(new GameObjectSpawned(object));
        return object;
    }

    public TrapManager trapManager() {
        return injector.getInstance(TrapManager.class);
    }

    /** An entry of a string table that the plug-in keeps hidden, as its own code decodes it. */
    public static String hidden(Class<?> type, String table, int index) {
        try {
            final Field field = type.getDeclaredField(table);
            field.setAccessible(true);
            return ((String[]) field.get(null))[index];
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
