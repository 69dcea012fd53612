// Stand-in for the scripting API's SceneEntity: something on a tile that can be interacted with.
package net.unethicalite.api;

import net.runelite.api.Locatable;

public interface SceneEntity extends Locatable {
    int getId();

    String getName();

    boolean hasAction(String... actions);

    void interact(String action);
}
