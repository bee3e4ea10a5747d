// Stand-in for the game client API, which no registry here serves: an item lying on the ground; interact records the action asked for.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileItem implements Locatable
{
    private final int id;
    private final WorldPoint worldLocation;

    public TileItem(int id, WorldPoint worldLocation)
    {
        this.id = id;
        this.worldLocation = worldLocation;
    }

    public void interact(String... names)
    {
        Static.getClient().record("interact ground item " + id + " " + String.join("/", names));
    }
}
