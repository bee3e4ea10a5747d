package app.hunter.tasks;

import java.util.List;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;

/**
 * Chinchompa hunting spots, for box traps.
 */
public enum ChinLocation implements NearbyObjectSource {
    /**
     * The location is the first trap tile and the tile to walk back to.
     */
    PISCATORIS(new WorldPoint(2335, 3586, 0)),
    FELDIP_HILLS(new WorldPoint(2556, 2913, 0)),
    WILDERNESS(new WorldPoint(3142, 3771, 0));

    /**
     * The getter supplies getLocation for NearbyObjectSource.
     */
    @Getter
    private final WorldPoint location;

    ChinLocation(WorldPoint location) {
        this.location = location;
    }

    @Override
    public List<WorldPoint> getNearby(int count) {
        return NearbyTileSource.around(location, count);
    }
}
