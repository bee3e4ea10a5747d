// Stand-in for the game client API, which no registry here serves: the local player.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player implements Locatable
{
    private WorldPoint worldLocation;
    /** The animation playing, -1 for none. */
    private int animation = -1;
    private boolean moving;

    public Player(WorldPoint worldLocation)
    {
        this.worldLocation = worldLocation;
    }

    public boolean isAnimating()
    {
        return animation != -1;
    }
}
