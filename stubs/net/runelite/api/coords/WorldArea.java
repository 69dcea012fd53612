// Stand-in for the host client's WorldArea: a rectangle of tiles on one plane.
package net.runelite.api.coords;

public final class WorldArea {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int plane;

    public WorldArea(int x, int y, int width, int height, int plane) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.plane = plane;
    }

    public boolean contains(WorldPoint point) {
        return distanceTo2D(point) == 0 && point.getPlane() == plane;
    }

    /** Tiles from the area's nearest tile to the point, ignoring the plane. */
    public int distanceTo2D(WorldPoint point) {
        int dx = Math.max(0, Math.max(x - point.getX(), point.getX() - (x + width - 1)));
        int dy = Math.max(0, Math.max(y - point.getY(), point.getY() - (y + height - 1)));
        return Math.max(dx, dy);
    }
}
