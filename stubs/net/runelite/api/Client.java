// Stand-in for the host client: answers from the in-memory standin.World.
package net.runelite.api;

import standin.World;

public class Client {
    public boolean isInInstancedRegion() {
        return World.instanced;
    }

    public int getVarbitValue(int varbit) {
        return World.varbits.getOrDefault(varbit, 0);
    }
}
