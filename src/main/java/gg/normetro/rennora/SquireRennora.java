/*
 * Runs the plug-in as the host sees it. startUp creates one instance of each task through the
 * injector, so all of them share the singleton TaskContext and SessionStats, and it registers the
 * info overlay. On each game tick the context is refreshed and then updated, the session figures
 * are fed, and only after that do the tasks run, so they act on this tick's state. Chat game
 * messages that mention a wave set the context's wave flag. The remaining methods are queries and
 * movement helpers for the tasks: fish counts, HUD varbits, danger areas, stand tiles and reach.
 */
package gg.normetro.rennora;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.overlay.RennoraInfoBox;

import java.time.Instant;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.SceneEntity;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import rennora.task.BoardShipTask;
import rennora.task.BoardingShipTask;
import rennora.task.CookFishTask;
import rennora.task.FishingTask;
import rennora.task.GatherBucketsTask;
import rennora.task.GatherHammerTask;
import rennora.task.GatherHarpoonTask;
import rennora.task.GatherRopeTask;
import rennora.task.HarpoonTask;
import rennora.task.RepairMastTask;
import rennora.task.RidExtrasTask;
import rennora.task.SafeSpotFishingTask;
import rennora.task.SpecialAttackTask;
import rennora.task.TaskContext;
import rennora.task.TetherMastTask;

import tracking.SessionStats;

/** The plug-in the host loads: it starts the tasks and the overlay, and runs the tasks once a game tick. */
@Singleton
public class SquireRennora extends Plugin {
    // The minigame's HUD values, read from the host's varbits. The game's own ids could not be had here:
    // these are this plug-in's, and the stand-in world is keyed by them.
    public static final int INTENSITY_VARBIT = 1;
    public static final int STAGE_VARBIT = 2;
    public static final int RESOURCE_VARBIT = 3;
    /**
     * Raw and cooked fish are counted separately, and getFishCount adds them together for
     * comparison with the configured target.
     */
    private static final int RAW_FISH_ID = 25564;
    private static final int COOKED_FISH_ID = 25565;
    /**
     * The same object id that SafeSpotFishingTask checks for the player's own tile.
     */
    private static final int DANGER_OBJECT_ID = 41006;
    private static final String WAVE_WORD = "wave";
    // Farther than this a target is walked to before it is used: the distance at which CookingTask walks back.
    private static final int REACH = 10;
    // Among equal priorities the first listed runs first: the gear in the order it is gathered.
    private static final List<Class<? extends Task>> TASKS = List.of(
            RepairMastTask.class, TetherMastTask.class, FishingTask.class, HarpoonTask.class,
            GatherBucketsTask.class, GatherHarpoonTask.class, GatherHammerTask.class, GatherRopeTask.class,
            RidExtrasTask.class, BoardingShipTask.class, BoardShipTask.class, SafeSpotFishingTask.class,
            SpecialAttackTask.class, CookFishTask.class);

    @Inject
    private Injector injector;
    @Inject
    private Client client;
    @Inject
    private SquireRennoraConfig config;
    @Inject
    private TaskContext context;
    @Inject
    private SessionStats stats;
    @Inject
    private OverlayManager overlayManager;

    /**
     * Null until startUp, so getManager and onGameTick only work after the plug-in has started.
     */
    private TaskManager manager;
    private Instant started;
    /**
     * Starts at 0, so fish already held on the first tick count as caught.
     */
    private int lastRawFishCount;

    @Provides
    SquireRennoraConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireRennoraConfig.class);
    }

    @Override
    public void startUp() {
        started = Instant.now();
        manager = new TaskManager();
        TASKS.forEach(type -> manager.addTask(injector.getInstance(type)));
        overlayManager.add(injector.getInstance(RennoraInfoBox.class));
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        // Read before refresh: a locator that was null before and exists after this tick's refresh
        // marks the start of a game.
        boolean inGame = context.getLocator() != null;
        context.refresh();
        context.update();
        int rawFishCount = getRawFishCount();
        // Only gains count as catches. From 17 to 20 raw fish adds 3; from 20 down to 0, when fish
        // are cooked or dropped, adds 0 instead of -20.
        stats.update(Math.max(0, rawFishCount - lastRawFishCount), !inGame && context.getLocator() != null, getStage());
        lastRawFishCount = rawFishCount;
        // Runs last, so the tasks see the refreshed locator, the derived flags and the updated
        // stats.
        manager.runTasks();
    }

    /** The game announces a wave in a game message. */
    @Subscribe
    public void onChatMessage(ChatMessage message) {
        // The text is lower-cased first, so "Wave" and "WAVE" also match; other chat types are
        // ignored.
        if (message.getType() == ChatMessageType.GAMEMESSAGE && message.getMessage().toLowerCase().contains(WAVE_WORD)) {
            context.announceWave();
        }
    }

    public TaskManager getManager() {
        return manager;
    }

    public Instant getStarted() {
        return started;
    }

    public boolean isPaintDisabled() {
        return config.disablePaint();
    }

    public int getRawFishCount() {
        return Inventory.getCount(RAW_FISH_ID);
    }

    public int getCookedFishCount() {
        return Inventory.getCount(COOKED_FISH_ID);
    }

    /**
     * Raw plus cooked fish; this is what SafeSpotFishingTask and TaskContext compare with
     * numberOfFish.
     */
    public int getFishCount() {
        return getRawFishCount() + getCookedFishCount();
    }

    public int getIntensity() {
        return client.getVarbitValue(INTENSITY_VARBIT);
    }

    public int getStage() {
        return client.getVarbitValue(STAGE_VARBIT);
    }

    public int getResourceCount() {
        return client.getVarbitValue(RESOURCE_VARBIT);
    }

    /** No danger object's area holds the point. */
    public boolean isSafe(WorldPoint point) {
        // Only objects that are GameObjects have their area checked. With no danger objects at
        // all, noneMatch returns true and every point counts as safe.
        return TileObjects.getAll(DANGER_OBJECT_ID).stream()
                .noneMatch(object -> object instanceof GameObject && ((GameObject) object).getWorldArea().contains(point));
    }

    /** Where the player stands to use the NPC: its tile, one step towards the player. */
    public WorldPoint getStandPoint(NPC npc) {
        WorldPoint at = npc.getWorldLocation();
        WorldPoint player = Players.getLocal().getWorldLocation();
        // Moves one step on each axis towards the player. For an NPC at (100,100) and the player
        // at (105,98) the result is (101,99); an axis the player shares is not moved.
        return at.dx(Integer.signum(player.getX() - at.getX())).dy(Integer.signum(player.getY() - at.getY()));
    }

    public boolean isNextTo(Locatable target) {
        // A distance of 0, on the same tile, also counts as next to.
        return Players.getLocal().distanceTo(target) <= 1;
    }

    /** Walk first, else use the target. */
    public boolean isOutOfReach(Locatable target) {
        return Players.getLocal().distanceTo(target) >= REACH;
    }

    /** What stands between the player and the target; here the only obstacle known is distance, so its tile when out of reach. */
    public WorldPoint findObstacle(SceneEntity target) {
        // Returns null while the target is within reach.
        return isOutOfReach(target) ? target.getWorldLocation() : null;
    }

    /** A point within reach is walked to with a click on its tile. */
    public boolean canWalkDirectly(WorldPoint point) {
        // True for points less than REACH tiles away; walkDirectly then clicks the tile instead of
        // path-walking.
        return !isOutOfReach(point);
    }

    public boolean walkDirectly(WorldPoint point) {
        // Returns true whatever the walk does, so callers that return this treat the tick as acted
        // on.
        Movement.walk(point);
        return true;
    }

    public boolean walkTowards(Locatable target) {
        // Goes through TaskContext, which walks with Movement.walkTo to the target's location
        // rather than with a single click.
        return context.walkTo(target);
    }
}
