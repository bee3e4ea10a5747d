package app.hunter.tasks;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

/**
 * Bird hunting spots, for bird snares.
 */
public enum BirdLocation implements NearbyTileSource {
    /**
     * Each spot is also the first trap tile; CRIMSON_SWIFT's is the tile the example starts the
     * player on.
     */
    CRIMSON_SWIFT(new WorldPoint(2609, 2927, 0)),
    TROPICAL_WAGTAIL(new WorldPoint(2531, 2902, 0)),
    COPPER_LONGTAIL(new WorldPoint(2341, 3599, 0)),
    CERULEAN_TWITCH(new WorldPoint(2732, 3777, 0)),
    GOLDEN_WARBLER(new WorldPoint(3405, 3148, 0));

    private final WorldPoint spot;

    BirdLocation(WorldPoint spot) {
        this.spot = spot;
    }

    /**
     * At most six tiles, whatever count is asked.
     */
    @Override
    public List<WorldPoint> getNearby(int count) {
        return NearbyTileSource.around(spot, count);
    }
}
