// Stand-in for the game client API, which no registry here serves: the game client. It holds the game state that a test or
// the example sets and records, in order, what the plug-in asks the game to do; it changes no state by itself.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Client
{
    private Player localPlayer = new Player(new WorldPoint(0, 0, 0));
    private final List<Item> inventory = new ArrayList<>();
    private final List<GameObject> objects = new ArrayList<>();
    private final List<TileItem> groundItems = new ArrayList<>();
    private final List<NPC> npcs = new ArrayList<>();
    private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    private int wildyLevel;
    private World world = new World(false);
    private int runEnergy = 100;
    private boolean runEnabled;
    private String dialogText;
    private boolean dialogContinue;
    private final List<String> dialogOptions = new ArrayList<>();
    private NPC hintArrowNpc;
    /** The world tile at scene coordinates (0, 0). */
    private int baseX;
    private int baseY;
    private final List<String> actions = new ArrayList<>();

    public void record(String action)
    {
        actions.add(action);
    }
}
