// Stand-in for the scripting API's Equipment: standin.World's worn items.
package net.unethicalite.api.items;

import standin.World;

public final class Equipment {
    private Equipment() {
    }

    public static boolean contains(int... ids) {
        return World.equipment.stream().anyMatch(item -> World.hasId(ids, item.getId()));
    }
}
