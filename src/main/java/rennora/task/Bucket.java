/*
 * Turns the fish target into a bucket count, using the target that TaskContext.refresh pushes in
 * on every tick.
 */
package rennora.task;

/** How many buckets to hold: the inventory slots that the hammer, harpoon, rope and the fish target leave. */
public final class Bucket {
    private static final int INVENTORY_SLOTS = 28;
    private static final int TOOLS = 3;
    /**
     * Static and volatile: set at the start of each tick, and 0 until the first refresh.
     */
    private static volatile int fishTarget;

    private Bucket() {
    }

    static void setFishTarget(int fish) {
        fishTarget = fish;
    }

    public static int numberOfBuckets() {
        // A target of 20 gives 5 buckets; a target of 30 would give −5 and is clamped to 0.
        return Math.max(0, INVENTORY_SLOTS - TOOLS - fishTarget);
    }
}
