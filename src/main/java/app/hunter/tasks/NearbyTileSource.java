package app.hunter.tasks;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.coords.WorldPoint;

/**
 * A hunting spot that gives the tiles to lay traps on.
 */
public interface NearbyTileSource {
    /**
     * @return count candidate trap tiles around the spot
     */
    List<WorldPoint> getNearby(int count);

    /**
     * The trap tiles around a spot: the spot itself, the four diagonal tiles, then one two tiles
     * east; at most as many as may be laid.
     */
    static List<WorldPoint> around(WorldPoint spot, int count) {
        // For spot 2609,2927 and count 2: 2609,2927 then 2608,2928.
        final int[][] offsets = {{0, 0}, {-1, 1}, {1, 1}, {-1, -1}, {1, -1}, {2, 0}};
        final List<WorldPoint> tiles = new ArrayList<>();
        // A count of zero or less gives an empty list; above six it is capped at six.
        for (int i = 0; i < Math.min(count, offsets.length); i++) {
            tiles.add(spot.dx(offsets[i][0]).dy(offsets[i][1]));
        }
        return tiles;
    }
}
