// Stand-in, not the host client: what the stand-in's NPCs, players, tile objects and items share
// (id, name, tile, actions). interact records the call in World.log.
package standin;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;

public abstract class Entity {
    private final int id;
    private final String name;
    private final List<String> actions;
    public WorldPoint location;

    protected Entity(int id, String name, WorldPoint location, String... actions) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.actions = Arrays.asList(actions);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public WorldPoint getWorldLocation() {
        return location;
    }

    public boolean hasAction(String... wanted) {
        return Arrays.stream(wanted).anyMatch(actions::contains);
    }

    /**
     * Only appends a line to World.log and sends no menu action to the game, unlike the library's
     * interact.
     */
    public void interact(String action) {
        World.log.add("interact " + name + ": " + action);
    }
}
