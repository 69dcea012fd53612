// Stand-in for the host client's Item: one inventory or equipment slot.
package net.runelite.api;

import standin.Entity;

public class Item extends Entity {
    /**
     * Holds no quantity, unlike RuneLite's Item.
     */
    public Item(int id, String name, String... actions) {
        super(id, name, null, actions);
    }
}
