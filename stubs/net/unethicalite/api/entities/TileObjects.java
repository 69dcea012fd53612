// Stand-in for the scripting API's TileObjects: queries over standin.World's tile objects.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import standin.World;

public final class TileObjects {
    private TileObjects() {
    }

    /** The matching object nearest the local player. */
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return World.nearest(World.objects, filter, Players.getLocal());
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> World.hasId(ids, object.getId()));
    }

    public static TileObject getFirstAt(WorldPoint point, Predicate<TileObject> filter) {
        return World.objects.stream().filter(o -> point.equals(o.getWorldLocation()) && filter.test(o)).findFirst().orElse(null);
    }

    public static TileObject getFirstAt(int x, int y, int plane, int... ids) {
        return getFirstAt(new WorldPoint(x, y, plane), object -> World.hasId(ids, object.getId()));
    }

    public static List<TileObject> getAll(int... ids) {
        return World.objects.stream().filter(object -> World.hasId(ids, object.getId())).collect(Collectors.toList());
    }
}
