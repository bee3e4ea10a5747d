package app.hunter.tasks;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

/**
 * A hunting spot to lay traps around and to walk back to.
 */
public interface NearbyObjectSource {
    /**
     * @return count candidate trap tiles around the spot
     */
    List<WorldPoint> getNearby(int count);

    /**
     * The spot itself, walked back to between traps.
     */
    WorldPoint getLocation();
}
