// The start: does the host client's part for a short run through the stand-in host in stubs/. It loads
// the plug-in as the host would, fills a small world inside the instanced region, runs a few game ticks
// and draws the overlay once.
import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.rennora.SquireRennora;

import java.awt.image.BufferedImage;

import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

import standin.World;

/**
 * Runs the plug-in end to end without the real host. The plug-in instance is bound and installed
 * as a Guice module, so its config provider and injected fields are filled before startUp builds
 * the task list. The static World is then set up as the first instanced tick expects, with a
 * player on the boarding tile, a fishing spot, a stage and the gear. Three ticks follow, with
 * changes between them as the game would make them, and each tick prints its task and the world
 * log. The overlay is rendered last and its lines are printed.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        SquireRennora plugin = new SquireRennora();
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(SquireRennora.class).toInstance(plugin);
            // Installing the plug-in as a module is what makes its provideConfig method supply
            // SquireRennoraConfig to the tasks and the context.
            binder.install(plugin);
        });
        // Must follow injector creation: startUp uses the injected injector and overlay manager,
        // and it creates the TaskManager that tick() reads.
        plugin.startUp();

        // The player starts here, so the first instanced tick lays out the locator from this tile,
        // and with no totem it is not flipped.
        WorldPoint deck = new WorldPoint(7040, 7040, 0);
        World.instanced = true;
        World.player = new Player("Squire", deck);
        NPC spot = new NPC(10569, "Fishing spot", deck.dx(-22).dy(-18));
        World.npcs.add(spot);
        // Stage 10 clears SafeSpotFishingTask's minimum stage of 2, so that task does not return
        // early.
        World.varbits.put(SquireRennora.STAGE_VARBIT, 10);
        World.inventory.add(new Item(ItemID.HAMMER, "Hammer"));
        World.inventory.add(new Item(ItemID.HARPOON, "Harpoon"));
        World.inventory.add(new Item(ItemID.ROPE, "Rope"));
        // Five buckets, because Bucket wants 28 slots minus 3 tools minus the default 20 fish.
        for (int bucket = 0; bucket < 5; bucket++) {
            World.inventory.add(new Item(3727, "Bucket"));
        }

        tick(plugin, 1);
        // the host's game goes on: the player walks up to the spot and fishes it
        World.player.location = spot.getWorldLocation().dx(1);
        World.player.interacting = spot;
        tick(plugin, 2);
        // ... and catches the fish the plug-in wants
        for (int fish = 0; fish < 20; fish++) {
            World.inventory.add(new Item(25564, "Raw fish"));
        }
        tick(plugin, 3);

        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
        for (OverlayPanel overlay : injector.getInstance(OverlayManager.class).getOverlays()) {
            try {
                // A render that throws is caught, and the lines it added before failing are still
                // printed below.
                overlay.render(image.createGraphics());
            } catch (RuntimeException e) {
                System.out.println("overlay failed: " + e);
            }
            overlay.getPanelComponent().getChildren().forEach(line -> System.out.println("  " + line));
        }
    }

    /** The host's game tick: the event goes to the plug-in, and a failing handler is printed, not fatal. */
    private static void tick(SquireRennora plugin, int tick) {
        try {
            plugin.onGameTick(new GameTick());
        } catch (RuntimeException e) {
            System.out.println("tick " + tick + " failed: " + e);
        }
        // The log is printed and then cleared, so each line shows only what that tick asked of the
        // world.
        System.out.println("tick " + tick + ": " + plugin.getManager().getCurrentTask() + " " + World.log);
        World.log.clear();
    }
}
