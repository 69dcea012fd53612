// Stand-in for the host client's TileObject.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;
import standin.Entity;

/**
 * A class in this stub; in RuneLite, TileObject is an interface.
 */
public class TileObject extends Entity implements SceneEntity {
    public TileObject(int id, String name, WorldPoint location, String... actions) {
        super(id, name, location, actions);
    }
}
