// Stand-in for the scripting API's Combat: the toggle is recorded in standin.World.log.
package net.unethicalite.api.game;

import standin.World;

public final class Combat {
    private Combat() {
    }

    public static int getSpecEnergy() {
        return World.specEnergy;
    }

    public static void toggleSpec() {
        World.log.add("toggleSpec");
    }
}
