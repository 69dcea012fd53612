// Stand-in for the host client's Locatable: anything on a tile.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable {
    WorldPoint getWorldLocation();

    /** Tiles between the two: the larger of the x and y gaps; on another plane, out of any range. */
    default int distanceTo(Locatable other) {
        WorldPoint a = getWorldLocation();
        WorldPoint b = other.getWorldLocation();
        if (a.getPlane() != b.getPlane()) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(a.getX() - b.getX()), Math.abs(a.getY() - b.getY()));
    }
}
