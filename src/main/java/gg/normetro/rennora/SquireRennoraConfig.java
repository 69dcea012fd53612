package gg.normetro.rennora;

import net.runelite.client.config.Config;

/**
 * Settings read by the tasks and the context, each with the default the host uses when nothing has
 * been set.
 */
public interface SquireRennoraConfig extends Config {
    /** Play the game alone rather than with a team. */
    default boolean solo() {
        return false;
    }

    /** Cook the fish before they are used. */
    default boolean cookFish() {
        return true;
    }

    /** How many fish to gather before they are cooked or used. */
    default int numberOfFish() {
        // Also fixes the bucket count: the default of 20 leaves 28 − 3 − 20 = 5 buckets.
        return 20;
    }

    /** Hide the info overlay. */
    default boolean disablePaint() {
        return false;
    }
}
