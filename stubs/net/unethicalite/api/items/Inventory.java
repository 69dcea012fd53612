// Stand-in for the scripting API's Inventory: queries over standin.World's inventory, one item a slot.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.Item;
import standin.World;

public final class Inventory {
    private Inventory() {
    }

    public static int getCount(Predicate<Item> filter) {
        return (int) World.inventory.stream().filter(filter).count();
    }

    public static int getCount(int... ids) {
        return getCount(item -> World.hasId(ids, item.getId()));
    }

    public static Item getFirst(Predicate<Item> filter) {
        return World.inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(int... ids) {
        return getFirst(item -> World.hasId(ids, item.getId()));
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean contains(String... names) {
        return contains(item -> Arrays.asList(names).contains(item.getName()));
    }
}
