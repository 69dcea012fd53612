// Stand-in for the scripting API's Movement: walks are recorded in standin.World.log, not played.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import standin.World;

public final class Movement {
    private Movement() {
    }

    /** A new walk is wanted once the player has stopped. */
    public static boolean shouldWalk() {
        return !World.player.isMoving();
    }

    public static boolean isRunEnabled() {
        return World.runEnabled;
    }

    public static int getRunEnergy() {
        return World.runEnergy;
    }

    public static void toggleRun() {
        World.runEnabled = !World.runEnabled;
        World.log.add("toggleRun");
    }

    /** A walk by the host's path finder, however far. */
    public static void walkTo(WorldPoint destination) {
        World.log.add("walkTo " + destination);
    }

    /** A click on a tile in the scene. */
    public static void walk(WorldPoint destination) {
        World.log.add("walk " + destination);
    }
}
