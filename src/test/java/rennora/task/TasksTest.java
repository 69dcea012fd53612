/*
 * Runs the plug-in's tasks one tick at a time against the shared, static state in standin.World.
 * Each tick's requests come back as strings in the form Movement and Combat record them, such as
 * "walkTo (x, y, plane)" or "toggleSpec", or as "interact" plus an entity's name. The tests also
 * check the name of the task that acted. Each test makes a Host, fills World's player, objects,
 * NPCs, inventory, equipment and varbits for one situation, then compares tick() or asked() with
 * the expected list. World's fields are static, so every test sets what it relies on after making
 * its Host.
 */
package rennora.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rennora.task.Host.DECK;
import static rennora.task.Host.asked;
import static rennora.task.Host.gear;
import static rennora.task.Host.give;

import gg.normetro.rennora.SquireRennora;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;

import org.junit.jupiter.api.Test;

import standin.World;

/** Each task's job, driven through the plug-in as the host runs it. The crates and masts are found by hidden actions, so none is found here. */
class TasksTest {
    /**
     * All three are offsets from DECK on DECK's plane, since dx and dy keep the plane: CENTER is
     * y+3, BOTTOM is x−15 and y−13, and TOP is x−23 and y−19.
     */
    private static final WorldPoint CENTER = DECK.dy(3);
    private static final WorldPoint BOTTOM = DECK.dx(-15).dy(-13);
    private static final WorldPoint TOP = DECK.dx(-23).dy(-19);

    @Test
    void boardsFromTheEastOfTheShipPieceWhenStandingStill() throws Exception {
        Host host = new Host();
        // Client.isInInstancedRegion answers from World.instanced, so this puts the player outside
        // an instanced region.
        World.instanced = false;
        World.objects.add(new TileObject(41305, "Ship piece", new WorldPoint(3135, 2840, 0)));
        // The player stands two tiles from the ship piece in x (3137 against 3135), on the same y
        // and plane, so the player is on the piece's east side.
        World.player.location = new WorldPoint(3137, 2840, 0);
        // While the player moves, no task acts, so the round asks for nothing; the same position
        // with moving false gives the interaction.
        World.player.moving = true;
        assertEquals(List.of(), host.tick());

        World.player.moving = false;
        host.tick();
        assertEquals(List.of("interact Ship piece"), asked());
        assertEquals("Boarding ship", host.task());

        // at or west of the piece is BoardingShipTask's side, which stops at its hidden item check
        World.player.location = new WorldPoint(3135, 2840, 0);
        assertEquals(List.of(), host.tick());
    }

    @Test
    void gathersTheGearThatIsNotHeldExactlyOnce() throws Exception {
        Host host = new Host();
        // Buckets come first when there is room for them; the next Host, whose buckets cannot fit,
        // is sent for the harpoon at DECK instead.
        assertEquals(List.of("walkTo " + DECK.dx(3).dy(1)), host.tick());
        assertEquals("Gathering buckets", host.task());

        host = new Host("numberOfFish", 25); // no room for buckets
        host.tick();
        assertEquals(List.of("walkTo " + DECK), asked());
        assertEquals("Gathering harpoon", host.task());

        host = new Host();
        gear();
        // With a hammer held, the hammer task acts on that hammer rather than walking to DECK for
        // another.
        give(ItemID.HAMMER, "Hammer", 1);
        host.tick();
        assertEquals(List.of("interact Hammer"), asked());
        assertEquals("Gathering hammer", host.task());

        // Once no hammer is held, the round goes back to walking to DECK.
        World.inventory.removeIf(item -> item.getId() == ItemID.HAMMER);
        assertEquals(List.of("walkTo " + DECK), host.tick());

        host = new Host();
        gear();
        // gear() supplies a rope, as its removal here shows, and a missing rope sends the round to
        // DECK as well.
        World.inventory.removeIf(item -> item.getId() == ItemID.ROPE);
        assertEquals(List.of("walkTo " + DECK), host.tick());
    }

    @Test
    void dropsASecondRope() throws Exception {
        Host host = new Host();
        gear();
        // This rope is a second one beside the rope gear() supplies, so it counts as an extra.
        give(ItemID.ROPE, "Rope", 1);
        // Two requests in one tick fit TaskManager.runTasks, which goes on to the next task after
        // one acts unless that task is blocking.
        host.tick();
        assertEquals(List.of("walkTo " + DECK, "interact Rope"), asked());
        assertEquals("Rid extras", host.task());
    }

    @Test
    void fishesASafeSpotNearTheTopPoint() throws Exception {
        Host host = new Host();
        gear();
        // Client.getVarbitValue reads World.varbits and gives 0 for any varbit not put there, so
        // the stage is 2 only because of this line.
        World.varbits.put(SquireRennora.STAGE_VARBIT, 2);
        // Around TOP: Unsafe spot is at x+3, y+3 with the Danger object at x+4, y+4, Preferred
        // spot is at x−2, y−1, and Other spot is at x+5, y+4. Unsafe and Preferred share id 10569,
        // so the id alone does not settle the choice.
        NPC unsafe = new NPC(10569, "Unsafe spot", TOP.dx(3).dy(3));
        World.objects.add(new GameObject(41006, "Danger", TOP.dx(4).dy(4), 1, 1));
        World.npcs.add(unsafe);
        World.npcs.add(new NPC(10569, "Preferred spot", TOP.dx(-2).dy(-1)));
        World.npcs.add(new NPC(10565, "Other spot", TOP.dx(5).dy(4)));
        host.tick();
        assertEquals(List.of("interact Preferred spot"), asked());
        assertEquals("Fishing", host.task());

        // near the fish target any safe spot will do, the nearest first
        give(Host.RAW_FISH, "Raw fish", 17);
        assertEquals(List.of("interact Other spot"), host.tick());

        // no spot: towards the bottom point, with a click once within reach
        World.npcs.clear();
        assertEquals(List.of("walkTo " + BOTTOM), host.tick());
        // Five tiles from BOTTOM in x already counts as within reach, so the request changes from
        // a path-finder walk (walkTo) to a tile click (walk).
        World.player.location = BOTTOM.dx(5);
        assertEquals(List.of("walk " + BOTTOM), host.tick());
    }

    @Test
    void cooksAtTheTopPointAfterWalkingBackToTheCenter() throws Exception {
        Host host = new Host();
        gear();
        give(Host.RAW_FISH, "Raw fish", 20);
        host.tick();
        assertEquals(List.of("walkTo " + TOP), asked());
        assertEquals("Cooking fish", host.task());

        // At CENTER x+10, which is 33 tiles from TOP in x, the round walks to CENTER rather than
        // straight to TOP.
        World.player.location = CENTER.dx(10);
        assertEquals(List.of("walkTo " + CENTER), host.tick());

        // once one fish is cooked, cooking goes on beside the anchor
        World.player.location = DECK;
        // The 20 raw fish are replaced by 19 and one cooked fish is added, so the inventory shows
        // exactly one fish cooked.
        World.inventory.removeIf(item -> item.getId() == Host.RAW_FISH);
        give(Host.RAW_FISH, "Raw fish", 19);
        give(25565, "Cooked fish", 1);
        assertEquals(List.of("walkTo " + TOP), host.tick());

        // standing in the double fire while the top fire is not found
        World.objects.add(new GameObject(41006, "Fire", DECK, 1, 1));
        assertEquals(List.of("walkTo " + TOP), host.tick());
    }

    @Test
    void harpoonsThePoolOnceTheTeamsNpcIsNearTheBottomPoint() throws Exception {
        Host host = new Host();
        gear();
        // Movement.getRunEnergy reads World.runEnergy, so run energy is full.
        World.runEnergy = 100;
        NPC pool = new NPC(10571, "Pool", BOTTOM.dx(1));
        World.npcs.add(pool);
        assertEquals(List.of(), host.tick()); // fishing, not yet at its stage, sees the pool's NPC

        // While moving, the round's only request is toggleRun. Movement.toggleRun also flips
        // World.runEnabled, and the next tick's list holds no second toggleRun.
        World.player.moving = true;
        host.tick();
        assertEquals(List.of("toggleRun"), asked());
        assertEquals("Harpooning pools", host.task());

        World.player.moving = false;
        assertEquals(List.of("walkTo " + pool.getWorldLocation()), host.tick());

        // One tile from the pool is close enough that the round interacts instead of walking.
        World.player.location = pool.getWorldLocation().dx(1);
        assertEquals(List.of("interact Pool"), host.tick());

        // the pool gone and no totem, already beside the bottom point: nothing to walk to
        World.npcs.clear();
        assertEquals(List.of(), host.tick());
    }

    @Test
    void aSoloStageAdvancesWhenTheResourceIsShortOfItsTarget() throws Exception {
        Host host = new Host("solo", true);
        gear();
        host.tick();
        assertEquals(List.of("walkTo " + BOTTOM), asked());
        assertEquals("Harpooning pools", host.task());

        // At BOTTOM itself, with no pool NPC in World.npcs, the round moves the solo stage on to 2
        // and pauses the context.
        World.player.location = BOTTOM;
        host.tick();
        assertEquals(2, host.context.getSoloStage());
        assertTrue(host.context.isPaused());
    }

    @Test
    void specialAttacksWithFullEnergyLateInTheGame() throws Exception {
        Host host = new Host();
        gear();
        give(25565, "Cooked fish", 20);
        // The harpoon is worn rather than carried; Equipment.contains reads World.equipment.
        World.equipment.add(new Item(21028, "Harpoon"));
        World.specEnergy = 100;
        World.varbits.put(SquireRennora.STAGE_VARBIT, 90);
        assertEquals(List.of(), host.tick());

        // Only the stage varbit changes, from 90 to 91, so of these two values 91 is the one at
        // which the special attack is used.
        World.varbits.put(SquireRennora.STAGE_VARBIT, 91);
        host.tick();
        assertEquals(List.of("toggleSpec"), asked());
        assertEquals("Using special attack", host.task());
    }

    @Test
    void aWaveHoldsTheTasksWhileTetheredAndLeavesTheMastToRepair() throws Exception {
        Host host = new Host();
        gear();
        World.inventory.removeIf(item -> item.getId() == ItemID.HAMMER);
        host.tick();

        // The message type matters: the same word in PUBLICCHAT leaves shouldTether false.
        host.plugin.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, "wave"));
        assertFalse(host.context.shouldTether());
        host.plugin.onChatMessage(new ChatMessage(ChatMessageType.GAMEMESSAGE, "A huge Wave is coming!"));
        assertEquals(List.of("walkTo " + DECK), host.tick());

        World.player.location = CENTER.dx(1);
        // Any animation other than −1 makes isAnimating true; while it lasts, the round asks for
        // nothing and the context reports busy.
        World.player.animation = 1;
        assertEquals(List.of(), host.tick());
        assertTrue(host.context.isBusy());

        // An animation of −1 means the animation has ended. The round walks to DECK again, the
        // tether is dropped and the mast is left needing repair.
        World.player.animation = -1;
        assertEquals(List.of("walkTo " + DECK), host.tick());
        assertFalse(host.context.shouldTether());
        assertTrue(host.context.needsRepair());
    }
}
