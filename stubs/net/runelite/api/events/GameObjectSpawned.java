// Stand-in for the game client API, which no registry here serves: the event of an object appearing in the scene.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameObject;

@Value
public class GameObjectSpawned
{
    GameObject gameObject;
}
