// Stand-in for the host client's ItemID: the ids this project names.
package net.runelite.api;

public final class ItemID {
    public static final int HARPOON = 311;
    public static final int ROPE = 954;
    public static final int HAMMER = 2347;

    private ItemID() {
    }
}
