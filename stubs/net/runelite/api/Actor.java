// Stand-in for the host client's Actor: an NPC or player of standin.World; the world's fillers set its state.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;
import standin.Entity;

public abstract class Actor extends Entity implements SceneEntity {
    public boolean moving;
    public int animation = -1;
    public Actor interacting;

    protected Actor(int id, String name, WorldPoint location, String... actions) {
        super(id, name, location, actions);
    }

    public Actor getInteracting() {
        return interacting;
    }

    public int getAnimation() {
        return animation;
    }

    public boolean isAnimating() {
        return animation != -1;
    }

    public boolean isMoving() {
        return moving;
    }
}
