package app.hunter.tasks;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

/**
 * The animals caught in pitfalls: the NPC to tease, the item it leaves, and where it is hunted
 * (null: anywhere).
 */
@Getter
public enum PitfallAnimal {
    /**
     * Each area runs between two corner tiles, south-west to north-east.
     */
    SPINED_LARUPIA("Spined larupia", "Larupia fur",
            new RectangularArea(new WorldPoint(2520, 2880, 0), new WorldPoint(2580, 2930, 0))),
    HORNED_GRAAHK("Horned graahk", "Graahk fur",
            new RectangularArea(new WorldPoint(2740, 2990, 0), new WorldPoint(2800, 3030, 0))),
    SABRE_TOOTHED_KYATT("Sabre-toothed kyatt", "Kyatt fur",
            new RectangularArea(new WorldPoint(2690, 3760, 0), new WorldPoint(2740, 3810, 0))),
    /**
     * The area is null here, so callers must test it for null before using it.
     */
    PYRE_FOX("Pyre fox", "Fox fur", null);

    private final String npcName;
    private final String itemName;
    private final RectangularArea area;

    PitfallAnimal(String npcName, String itemName, RectangularArea area) {
        this.npcName = npcName;
        this.itemName = itemName;
        this.area = area;
    }
}
