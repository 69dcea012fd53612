// Stand-in for the host client's GameObject: a tile object that covers width x height tiles from its tile.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject {
    private final int width;
    private final int height;

    public GameObject(int id, String name, WorldPoint location, int width, int height, String... actions) {
        super(id, name, location, actions);
        this.width = width;
        this.height = height;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(location.getX(), location.getY(), width, height, location.getPlane());
    }
}
