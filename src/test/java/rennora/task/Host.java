/*
 * Stands in for the host in tests. The constructor clears the static World, puts the player on
 * DECK inside the instance, builds the injector with the plug-in installed as a module, applies
 * the settings and only then starts the plug-in. tick and asked report what one tick asked of the
 * world.
 */
package rennora.task;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.rennora.SquireRennora;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;

import standin.World;

/** Does the host's part for a test: loads the plug-in with the given settings into a fresh world, in the instance. */
public final class Host {
    /** Where the player boards, so the locator's origin. */
    public static final WorldPoint DECK = new WorldPoint(7040, 7040, 0);
    public static final int RAW_FISH = 25564;
    public static final int BUCKET = 3727;

    public final SquireRennora plugin;
    public final Injector injector;
    public final TaskContext context;

    public Host(Object... settings) throws Exception {
        // World is static and shared by every test, so each Host starts from an empty world.
        World.clear();
        World.instanced = true;
        World.player = new Player("Squire", DECK);
        plugin = new SquireRennora();
        injector = Guice.createInjector(binder -> {
            binder.bind(SquireRennora.class).toInstance(plugin);
            binder.install(plugin);
        });
        // Settings come as key and value pairs; an odd count makes settings[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < settings.length; i += 2) {
            injector.getInstance(ConfigManager.class).setConfiguration((String) settings[i], settings[i + 1]);
        }
        plugin.startUp();
        // The same singleton the plug-in and the tasks hold, so tests can read and steer the game
        // state directly.
        context = injector.getInstance(TaskContext.class);
    }

    /** One game tick; returns what it asked of the world. */
    public List<String> tick() {
        World.log.clear();
        plugin.onGameTick(new GameTick());
        return asked();
    }

    public String task() {
        return plugin.getManager().getCurrentTask();
    }

    /** What the tick asked of the world, without the actions, which are hidden strings. */
    public static List<String> asked() {
        // Only the part of each entry before ": " is kept, which drops the action text.
        return World.log.stream().map(entry -> entry.split(": ")[0]).collect(Collectors.toList());
    }

    public static void give(int id, String name, int count) {
        for (int i = 0; i < count; i++) {
            World.inventory.add(new Item(id, name));
        }
    }

    /** One hammer, harpoon and rope, and the five buckets that twenty fish leave room for. */
    public static void gear() {
        give(ItemID.HAMMER, "Hammer", 1);
        give(ItemID.HARPOON, "Harpoon", 1);
        give(ItemID.ROPE, "Rope", 1);
        // Five buckets match the default target: 28 − 3 − 20.
        give(BUCKET, "Bucket", 5);
    }
}
