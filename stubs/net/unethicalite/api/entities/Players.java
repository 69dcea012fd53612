// Stand-in for the scripting API's Players.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import standin.World;

public final class Players {
    private Players() {
    }

    public static Player getLocal() {
        return World.player;
    }
}
