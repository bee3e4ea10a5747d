package gg.normetro.hunter;

import app.hunter.tasks.BirdLocation;
import app.hunter.tasks.ChinLocation;
import app.hunter.tasks.PitfallAnimal;
import app.hunter.tasks.TrapType;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * The group name must equal "squirehunter", as used with setConfiguration.
 */
@ConfigGroup("squirehunter")
public interface SquireHunterConfig extends Config {
    /**
     * keyName is the stored key; renaming one loses what users saved under it.
     */
    @ConfigItem(keyName = "method", name = "Method", description = "The hunting method to train", position = 0)
    default TrapType method() {
        return TrapType.BIRDS;
    }

    /**
     * False drops bones instead of burying them.
     */
    @ConfigItem(keyName = "buryBones", name = "Bury bones", description = "Bury bones instead of dropping them", position = 1)
    default boolean buryBones() {
        return false;
    }

    /**
     * Only used while a box trap is being laid.
     */
    @ConfigItem(keyName = "tickManipulation", name = "Tick manipulation", description = "Use items on each other while a box trap is laid", position = 2)
    default boolean tickManipulation() {
        return false;
    }

    @ConfigItem(keyName = "chinLocation", name = "Chinchompa location", description = "Where box traps are laid", position = 3)
    default ChinLocation chinLocation() {
        return ChinLocation.PISCATORIS;
    }

    /**
     * Read by BirdSnareSetupTask to pick the snare tiles.
     */
    @ConfigItem(keyName = "birdLocation", name = "Bird location", description = "Where bird snares are laid", position = 4)
    default BirdLocation birdLocation() {
        return BirdLocation.CRIMSON_SWIFT;
    }

    @ConfigItem(keyName = "pitfallAnimal", name = "Pitfall animal", description = "The animal to catch in pitfalls", position = 5)
    default PitfallAnimal pitfallAnimal() {
        return PitfallAnimal.SPINED_LARUPIA;
    }
}
