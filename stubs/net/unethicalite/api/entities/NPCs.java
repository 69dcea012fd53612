// Stand-in for the scripting API's NPCs: queries over standin.World's NPCs.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import standin.World;

public final class NPCs {
    private NPCs() {
    }

    /** The matching NPC nearest the local player. */
    public static NPC getNearest(Predicate<NPC> filter) {
        return World.nearest(World.npcs, filter, Players.getLocal());
    }

    /** The NPC with one of the ids nearest the point. */
    public static NPC getNearest(WorldPoint to, int... ids) {
        return World.nearest(World.npcs, npc -> World.hasId(ids, npc.getId()), to);
    }
}
