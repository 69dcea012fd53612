/*
 * Holds the state of one game that the plug-in and the tasks share. The plug-in calls refresh and
 * then update on every tick, in that order: refresh creates the locator on the first instanced
 * tick and resets the game's flags, and update derives tether, repair, pause and solo pool state
 * from it. Tasks change the rest through setters, advance and announceWave, and ask inventory
 * questions about the gear and buckets.
 */
package rennora.task;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.runelite.api.ItemID;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/** The state of one game that the tasks share, read from the host each tick or set by the tasks' calls. */
@Singleton
public class TaskContext {
    private static final int TOTEM_NPC_ID = 10570;
    // the bucket that RidExtrasTask drops
    private static final int BUCKET_ID = 3727;

    private final Client client;
    private final SquireRennoraConfig config;
    /**
     * Read through the Provider on each use; the plug-in is fetched only when update needs it.
     */
    private final Provider<SquireRennora> plugin;

    /**
     * Null outside the instanced region; being non-null is what the plug-in treats as being in a
     * game.
     */
    private TileObjectLocator locator;
    private boolean poolPhase;
    private boolean running;
    private boolean wave;
    private boolean tethered;
    private boolean repairDue;
    private int soloStage;

    @Inject
    public TaskContext(Client client, SquireRennoraConfig config, Provider<SquireRennora> plugin) {
        this.client = client;
        this.config = config;
        this.plugin = plugin;
    }

    /**
     * Reads where the game is. On the first tick inside the instanced region the locator is laid out from
     * the tile the player boarded on, flipped when the totem stands north of it, and a new game begins;
     * outside the region it is dropped.
     */
    public void refresh() {
        // Pushed before anything else, so a changed numberOfFish reaches Bucket.numberOfBuckets on
        // the same tick.
        Bucket.setFishTarget(config.numberOfFish());
        if (!client.isInInstancedRegion()) {
            locator = null;
            return;
        }
        Player local = Players.getLocal();
        // Laid out once per game; with no local player it stays null and is tried again on the
        // next tick.
        if (locator != null || local == null) {
            return;
        }
        WorldPoint origin = local.getWorldLocation();
        NPC totem = NPCs.getNearest(origin, TOTEM_NPC_ID);
        // The boarding tile is used as both points; the layout is flipped only when a totem exists
        // and its Y is greater than the player's.
        locator = new TileObjectLocator(origin, origin, totem != null && totem.getWorldLocation().getY() > origin.getY());
        // Each new game starts untethered, not repairing and not in the pool phase, but running
        // and at solo stage 1.
        poolPhase = wave = tethered = repairDue = false;
        running = true;
        soloStage = 1;
    }

    /**
     * Derives this tick's state. Animating beside a mast (the locator's center or bottom point) is tethering
     * while a wave is announced and repairing otherwise; leaving the tether means the wave has passed and
     * left the mast to repair. A pause ends once the fish target is held. Alone, no team NPC announces the
     * pool, so the pool phase is the running part of the solo cycle.
     */
    public void update() {
        Player local = Players.getLocal();
        // Animating beside the locator's center or bottom point counts as working a mast.
        boolean atMast = locator != null && local != null && local.isAnimating()
                && (plugin.get().isNextTo(locator.getCenterPoint()) || plugin.get().isNextTo(locator.getBottomPoint()));
        // Trace: after a wave is announced, animating at the mast sets tethered. The first tick
        // away from the mast clears the wave and sets repairDue. Later animating at the mast with
        // no wave clears repairDue again.
        if (tethered && !atMast) {
            wave = false;
            repairDue = true;
        } else if (!wave && atMast) {
            repairDue = false;
        }
        tethered = wave && atMast;
        // A pause ends on its own once raw plus cooked fish reach numberOfFish.
        if (!running && plugin.get().getFishCount() >= config.numberOfFish()) {
            running = true;
        }
        // Alone, the pool phase simply follows running; in a team it changes only through
        // setPoolPhase.
        if (config.solo()) {
            poolPhase = running;
        }
    }

    public TileObjectLocator getLocator() {
        return locator;
    }

    public void setPoolPhase(boolean poolPhase) {
        this.poolPhase = poolPhase;
    }

    public boolean isPoolPhase() {
        return poolPhase;
    }

    /** Tethered to a mast: nothing else can be done. */
    public boolean isBusy() {
        return tethered;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isPaused() {
        return !running;
    }

    /** The solo cycle has two stages. */
    public void advance() {
        // Alternates the stage: 1 becomes 2 and 2 becomes 1.
        soloStage = soloStage % 2 + 1;
    }

    public int getSoloStage() {
        return soloStage;
    }

    /** The resource count the first solo stage wants: the configured number of fish. */
    public int getFirstTarget() {
        return config.numberOfFish();
    }

    /** The resource count the second solo stage wants: as many again. */
    public int getSecondTarget() {
        // The default target of 20 gives 40.
        return 2 * config.numberOfFish();
    }

    public int getBucketsFilled() {
        return Inventory.getCount(BUCKET_ID);
    }

    public boolean hasHammer() {
        // Exactly one counts: holding two hammers makes this false, and isReady false with it.
        return Inventory.getCount(ItemID.HAMMER) == 1;
    }

    public boolean hasHarpoon() {
        return Inventory.getCount(ItemID.HARPOON) == 1;
    }

    public boolean hasRope() {
        return Inventory.getCount(ItemID.ROPE) == 1;
    }

    /** All gear held: one hammer, harpoon and rope each, and the buckets. */
    public boolean isReady() {
        return hasHammer() && hasHarpoon() && hasRope() && getBucketsFilled() == Bucket.numberOfBuckets();
    }

    /**
     * Unlike hasHarpoon, any number of harpoons will do here.
     */
    public boolean isHarpoonReady() {
        return Inventory.contains(ItemID.HARPOON);
    }

    /**
     * Blocked only when there is no hammer at all; two hammers do not block repairs.
     */
    public boolean isRepairBlocked() {
        return !Inventory.contains(ItemID.HAMMER);
    }

    public boolean needsRepair() {
        return repairDue;
    }

    public TileObject getMast() {
        // Null before a game has begun, as the locator is.
        return locator == null ? null : locator.findNearestMast();
    }

    /** A wave is coming: tether until it has passed. */
    public void announceWave() {
        wave = true;
    }

    public boolean shouldTether() {
        return wave;
    }

    public boolean walkTo(Locatable target) {
        Movement.walkTo(target.getWorldLocation());
        return true;
    }

    public boolean interact(NPC npc, String action) {
        npc.interact(action);
        return true;
    }
}
