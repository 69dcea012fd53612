/*
 * Checks the rules the tasks depend on, running the plug-in through Host where a rule needs a
 * tick. These are the locator's points in both orientations, the exact gear and bucket counts, the
 * solo cycle with its pause, resume and reset, and the session's fish and game counts.
 */
package rennora.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rennora.task.Host.DECK;
import static rennora.task.Host.gear;
import static rennora.task.Host.give;

import net.runelite.api.ItemID;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

import standin.World;
import tracking.SessionStats;

/** The rules the tasks rest on: the locator's layout, the gear counts, the solo cycle and the session's figures. */
class RulesTest {
    @Test
    void theLocatorLaysOutThePointsInBothOrientations() throws Exception {
        WorldPoint origin = new WorldPoint(100, 200, 0);
        // The anchor point is the second constructor argument as given, here five tiles east of
        // the origin.
        TileObjectLocator plain = new TileObjectLocator(origin, origin.dx(5), false);
        assertEquals(new WorldPoint(103, 201, 0), plain.getLeftPoint());
        assertEquals(new WorldPoint(102, 207, 0), plain.getRightPoint());
        assertEquals(new WorldPoint(98, 203, 0), plain.getCenterSidePoint());
        assertEquals(new WorldPoint(85, 187, 0), plain.getBottomPoint());
        assertEquals(new WorldPoint(77, 181, 0), plain.getTopPoint());
        assertEquals(new WorldPoint(105, 200, 0), plain.getAnchorPoint());

        TileObjectLocator flipped = new TileObjectLocator(origin, origin, true);
        assertEquals(new WorldPoint(97, 199, 0), flipped.getLeftPoint());
        assertEquals(new WorldPoint(98, 193, 0), flipped.getRightPoint());
        assertEquals(new WorldPoint(102, 197, 0), flipped.getCenterSidePoint());
        assertEquals(new WorldPoint(108, 215, 0), flipped.getBottomPoint());
        assertEquals(new WorldPoint(103, 221, 0), flipped.getTopPoint());

        // in the game, the layout is flipped when the totem stands north of the boarding tile
        Host host = new Host();
        // The totem's Y is 15 above the deck, so the first tick lays out a flipped locator.
        World.npcs.add(new NPC(10570, "Totem", DECK.dx(8).dy(15)));
        host.tick();
        assertTrue(host.context.getLocator().isFlipped());
        // Leaving the instance drops the locator on the next tick.
        World.instanced = false;
        host.tick();
        assertNull(host.context.getLocator());
    }

    @Test
    void gearCountsWantExactlyOneOfEachToolAndTheBucketsTheFishLeaveRoomFor() throws Exception {
        Host host = new Host();
        // The tick makes refresh set Bucket's static fish target, so the count does not depend on
        // an earlier test.
        host.tick();
        assertEquals(5, Bucket.numberOfBuckets());
        assertFalse(host.context.hasHammer());
        assertTrue(host.context.isRepairBlocked());
        gear();
        assertTrue(host.context.isReady());
        // A second hammer makes hasHammer and isReady false, while repairs stay unblocked because
        // a hammer is still held.
        give(ItemID.HAMMER, "Hammer", 1);
        assertFalse(host.context.hasHammer());
        assertFalse(host.context.isReady());
        assertFalse(host.context.isRepairBlocked());

        // A target of 30 gives 28 − 3 − 30 = −5, which is clamped to 0 buckets.
        new Host("numberOfFish", 30).tick();
        assertEquals(0, Bucket.numberOfBuckets());
    }

    @Test
    void theSoloCyclePausesUntilTheFishAreHeldAndANewGameStartsIt() throws Exception {
        Host host = new Host("solo", true);
        // Alone, the first tick sets the pool phase because a new game starts running.
        host.tick();
        assertTrue(host.context.isPoolPhase());
        // Pausing and advancing to stage 2 makes the next tick clear the pool phase.
        host.context.setRunning(false);
        host.context.advance();
        host.tick();
        assertFalse(host.context.isPoolPhase());
        assertEquals(2, host.context.getSoloStage());
        assertEquals(40, host.context.getSecondTarget());

        // Twenty fish reach the default target, so this tick resumes running.
        give(Host.RAW_FISH, "Raw fish", 20);
        host.tick();
        assertFalse(host.context.isPaused());
        host.context.advance();
        assertEquals(1, host.context.getSoloStage());

        // Paused at stage 2, then the player leaves and re-enters the instance: the new game's
        // refresh sets running and stage 1 again.
        host.context.setRunning(false);
        host.context.advance();
        World.inventory.clear();
        World.instanced = false;
        host.tick();
        World.instanced = true;
        host.tick();
        assertFalse(host.context.isPaused());
        assertEquals(1, host.context.getSoloStage());
    }

    @Test
    void theSessionCountsFishCaughtAndGamesPlayed() throws Exception {
        Host host = new Host();
        // The first tick inside the instance creates the locator, which counts game one.
        host.tick();
        give(Host.RAW_FISH, "Raw fish", 3);
        host.tick();
        // Clearing the fish lowers the count; the clamp keeps the total caught at 3.
        World.inventory.clear();
        World.instanced = false;
        host.tick();
        World.instanced = true;
        // Re-entering after leaving creates a new locator, which counts game two.
        host.tick();
        SessionStats stats = host.injector.getInstance(SessionStats.class);
        assertEquals(3, stats.getFishCaught());
        assertEquals(2, stats.getGamesPlayed());
    }
}
