// Stand-in for the host client's WorldPoint: one tile (x, y, plane).
package net.runelite.api.coords;

import java.util.Objects;

import net.runelite.api.Locatable;

public final class WorldPoint implements Locatable {
    private final int x;
    private final int y;
    private final int plane;

    public WorldPoint(int x, int y, int plane) {
        this.x = x;
        this.y = y;
        this.plane = plane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }

    public WorldPoint dx(int dx) {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy) {
        return new WorldPoint(x, y + dy, plane);
    }

    @Override
    public WorldPoint getWorldLocation() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, plane);
    }

    @Override
    public String toString() {
        // Prints "(x, y, plane)"; RuneLite's WorldPoint, a Lombok value class, prints
        // "WorldPoint(x=…, y=…, plane=…)".
        return "(" + x + ", " + y + ", " + plane + ")";
    }
}
