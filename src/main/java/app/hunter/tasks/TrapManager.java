package app.hunter.tasks;

import gg.normetro.hunter.SquireHunter;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.Angle;
import net.runelite.api.coords.Direction;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.scene.Tiles;

@Singleton
public class TrapManager
{
    private final SquireHunter hunter;

    private final SquireHunterConfig config;

    private static final int TRAP_BUFFER = 1;

    private static final int HUNTER_RATIO = 20;

    private static final int BIRD_SNARE = 10006;
    private static final int BOX_TRAP = 10008;
    private static final int SMALL_FISHING_NET = 303;
    private static final int ROPE = 954;

    // action names, stored encoded
    private static final String[] ACTIONS;

    static
    {
        // The indices are fixed: 0 is the trap-check action, 1 is the release interaction, and 2
        // selects which inventory items get released.
        ACTIONS = new String[3];
        ACTIONS[0] = xorDecode("PAwXWQwdCBM=", "oictx");
        ACTIONS[1] = blowfishDecode("95cSbGITVRM=", "DDQje");
        ACTIONS[2] = blowfishDecode("76XxOXunjUI=", "ZUzCY");
    }

    @Getter
    private final Map<WorldPoint, BoxTrap> traps = new HashMap<>();

    @Getter
    private final AtomicLong tickCounter = new AtomicLong(4);

    /**
     * Epoch zero marks that nothing has been recorded yet.
     */
    @Getter
    private Instant lastUpdate = Instant.ofEpochMilli(0);

    @Getter
    private WorldPoint playerLocation;

    @Inject
    public TrapManager(final SquireHunter hunter, final SquireHunterConfig config)
    {
        this.hunter = hunter;
        this.config = config;
    }

    // Base64-decodes the text and XORs it with the repeated key
    private static String xorDecode(String encoded, final String key)
    {
        // The XOR runs on decoded UTF-8 characters, not raw bytes, and the key index wraps around
        // the key. An empty key throws ArithmeticException from the modulo by zero.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (final char encodedChar : encoded.toCharArray())
        {
            decoded.append((char) (encodedChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    // Base64-decodes the text and decrypts it with Blowfish, keyed by the MD5 hash of the key
    private static String blowfishDecode(final String encoded, final String key)
    {
        try
        {
            // MD5 gives a 16-byte key. The cipher uses the provider's default mode and padding for
            // "Blowfish".
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // On any failure the result is null, so that ACTIONS entry is null.
            return null;
        }
    }

    public boolean canSetTrap()
    {
        final var trapType = config.method();
        var reqValid = false;

        if (trapType == TrapType.BIRDS)
        {
            reqValid = Inventory.contains(BIRD_SNARE);
        }

        if (trapType == TrapType.SALLIES)
        {
            if (Inventory.contains(SMALL_FISHING_NET))
            {
                reqValid = Inventory.contains(ROPE);
            }
        }

        if (trapType == TrapType.CHINS)
        {
            reqValid = Inventory.contains(BOX_TRAP);
        }

        // Needs both a free trap slot and the items for the configured type. For SALLIES that
        // means the net and the rope together.
        return traps.size() < getMaxTraps() && reqValid;
    }

    public boolean canSetNetTrap()
    {
        final List<TileObject> trapObjects = getTrapObjects();

        // only while another trap can still be set
        if (!canSetTrap())
        {
            return false;
        }

        // only if both rope and small fishing net are present
        if (Inventory.contains(ROPE) && Inventory.contains(SMALL_FISHING_NET))
        {
            // the first trap object within 12 tiles decides
            for (final TileObject possibleTrap : trapObjects)
            {
                // Only the first object in TileObjects.getAll order is checked, not the nearest
                // one.
                if (possibleTrap.distanceTo(Players.getLocal()) <= 12)
                {
                    return possibleTrap.hasAction(ACTIONS[0]);
                }
            }
        }

        return false;
    }

    private int getMaxTraps()
    {
        // Integer division, so the limit rises every 20 levels. At level 59 it is 59 / 20 + 1 = 3,
        // and at level 80 it is 5. In the wilderness, off all-PK worlds, one more is allowed, so
        // level 80 gives 6.
        var maxTraps = (Skills.getLevel(Skill.HUNTER) / HUNTER_RATIO) + TRAP_BUFFER;

        if (Game.getWildyLevel() > 0 && !Worlds.getCurrentWorld().isAllPkWorld())
        {
            maxTraps++;
        }

        return maxTraps;
    }

    public WorldPoint findNearestFreeTile(NearbyTileSource layer)
    {
        // Free means no entry in traps is keyed at that point. Returns null when every candidate
        // is taken.
        return layer.getNearby(getMaxTraps())
                .stream()
                .filter(point -> !traps.containsKey(point))
                .min(Comparator.comparing(point -> point.distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }

    public WorldPoint findNearestFreeObject(NearbyObjectSource layer)
    {
        return layer.getNearby(getMaxTraps())
                .stream()
                .filter(point -> !traps.containsKey(point))
                .min(Comparator.comparing(point -> point.distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }

    public List<TileObject> getTrapObjects()
    {
        return TileObjects.getAll(8732, 8990, 9000, 9341, 50721);
    }

    public TileObject findNearestTrapObject()
    {
        return TileObjects.getNearest(8732, 8990, 9000, 9341, 50721);
    }

    public BoxTrap findTrapNear(WorldPoint origin, int distance)
    {
        // The distance bound is inclusive, and the closest match wins. Returns null when no trap
        // is in range.
        return traps.values().stream()
                .filter(trap -> trap.getLocation().distanceTo(origin) <= distance)
                .min(Comparator.comparing(trap -> trap.getLocation().distanceTo(origin)))
                .orElse(null);
    }

    public void removeTrap(final BoxTrap trap)
    {
        // Removes only the entry keyed at the trap's own location.
        traps.remove(trap.getLocation());
    }

    public boolean releaseCatches()
    {
        // Returns true early once nine items have been interacted with, because the count only
        // drops below zero on the ninth. With 1 to 8 matches it returns true, and with none it
        // returns false.
        var releaseCount = 8;
        // items are matched by one of their actions
        for (final Item caughtItem : Inventory.getAll(item -> item.hasAction(action -> ACTIONS[2].equals(action))))
        {
            caughtItem.interact(ACTIONS[1]);
            releaseCount--;
            if (releaseCount < 0)
            {
                return true;
            }
        }

        return releaseCount < 8;
    }

    @Subscribe
    public void onGameTick(final GameTick e)
    {
        tickCounter.set(tickCounter.get() + 1);

        final var trapIter = traps.entrySet().iterator();
        // Entries untouched for more than twice BoxTrap.resetDuration are dropped whatever the
        // tile shows. Traps marked full or empty refresh this through resetTimer, but traps in
        // transition do not.
        final var excessiveResetDuration = Instant.now().minus(BoxTrap.resetDuration.multipliedBy(2));

        while (trapIter.hasNext())
        {
            final var asEntry = trapIter.next();
            final var trap = asEntry.getValue();
            final var trapWorldPoint = asEntry.getKey();

            // remove data if not modified since a while
            if (trap.getLastChange().isBefore(excessiveResetDuration))
            {
                trapIter.remove();
                continue;
            }

            var objectExists = false;
            var objectHasCorrectId = false;
            for (final GameObject object : Tiles.getAt(trapWorldPoint).getGameObjects())
            {
                if (object != null)
                {
                    objectExists = true;

                    // These IDs must stay in step with the lists in getTrapObjects and
                    // findNearestTrapObject.
                    if (object.getId() == 8732 ||
                            object.getId() == 8990 ||
                            object.getId() == 9000 ||
                            object.getId() == 9341 ||
                            object.getId() == 50721)
                    {
                        objectHasCorrectId = true;
                    }
                }
            }

            // tile has no object anymore or shows one of the trap objects listed above
            if (!objectExists || objectHasCorrectId)
            {
                trapIter.remove();
            }
        }

        // Set only after pruning, so spawn checks compare against the last tick's tile. It stays
        // null until the first tick, and traps spawning before then are not recorded.
        playerLocation = Players.getLocal().getWorldLocation();
    }

    @Subscribe
    public void onGameObjectSpawned(final GameObjectSpawned e)
    {
        final var spawnedObject = e.getGameObject();
        final var objectLocation = spawnedObject.getWorldLocation();
        // The state cases below only update traps already recorded on this exact tile. Unknown
        // tiles are skipped.
        final var knownBoxTrap = traps.get(objectLocation);

        switch (spawnedObject.getId())
        {
            // objects that mark a known trap as full
            case 721:
            case 8734:
            case 8986:
            case 8996:
            case 9004:
            case 9348:
            case 9373:
            case 9375:
            case 9377:
            case 9379:
            case 9382:
            case 9383:
            case 9384:
            case 19226:
            case 20648:
            case 20649:
            case 20650:
            case 20651:
            case 50717:
                if (knownBoxTrap != null)
                {
                    knownBoxTrap.setState(TrapState.FULL);
                    knownBoxTrap.resetTimer();

                    // lastUpdate moves for full, empty and newly laid traps, but not for
                    // transitions.
                    lastUpdate = Instant.now();
                }

                break;

            // objects that mark a known trap as in transition
            case 2025:
            case 2026:
            case 2028:
            case 2029:
            case 8972:
            case 8974:
            case 8985:
            case 8987:
            case 8993:
            case 8997:
            case 9003:
            case 9005:
            case 9346:
            case 9347:
            case 9349:
            case 9374:
            case 9376:
            case 9378:
            case 9381:
            case 9386:
            case 9387:
            case 9388:
            case 9390:
            case 9391:
            case 9392:
            case 9393:
            case 9394:
            case 9396:
            case 9397:
            case 19218:
            case 19225:
            case 19851:
            case 20128:
            case 20129:
            case 20130:
            case 20131:
            case 50719:
                if (knownBoxTrap != null)
                {
                    knownBoxTrap.setState(TrapState.TRANSITION);
                }

                break;

            // traps laid on the player's tile, stored by their facing
            case 8731:
            case 8992:
            case 9002:
            case 9343:
            case 50723:
                // WorldPoint.distanceTo is 0 only for the same tile on the same plane. Traps laid
                // on other tiles are ignored.
                if (playerLocation != null && objectLocation.distanceTo(playerLocation) == 0)
                {
                    var angle = new Angle(spawnedObject.getOrientation());
                    Direction dir = angle.getNearestDirection();

                    // The key must equal the tile that later state objects spawn on, because
                    // onGameObjectSpawned looks traps up with traps.get(objectLocation). A
                    // south-facing trap is stored one tile south and a west-facing one one tile
                    // west. Every other facing keeps the spawn tile.
                    final WorldPoint boxLocation = switch (dir)
                    {
                        default -> objectLocation;
                        case SOUTH -> objectLocation.dy(-1);
                        case WEST -> objectLocation.dx(-1);
                    };

                    traps.put(boxLocation, new BoxTrap(spawnedObject));
                    lastUpdate = Instant.now();
                }

                break;

            // objects that mark a known trap as empty
            case 9344:
            case 9385:
            case 19224:
                if (knownBoxTrap != null)
                {
                    knownBoxTrap.setState(TrapState.EMPTY);
                    knownBoxTrap.resetTimer();

                    lastUpdate = Instant.now();
                }

                break;

            // traps laid on the player's tile, stored where they spawned
            case 9345:
            case 9380:
                if (playerLocation != null && objectLocation.distanceTo(playerLocation) == 0)
                {
                    traps.put(objectLocation, new BoxTrap(spawnedObject));
                    lastUpdate = Instant.now();
                }

                break;

            default:
                break;
        }
    }
}
