// Stand-in for the host client's task framework: one step of a script. Its waits count game ticks in
// standin.World.log; the stand-in plays no ticks of its own.
package gg.normetro.client.plugins.fw;

import java.util.function.BooleanSupplier;

import standin.World;

public abstract class Task {
    /** Does this task's work, if it has any now; true when it acted. */
    public abstract boolean run();

    protected void sleep(int ticks) {
        World.log.add("sleep " + ticks);
    }

    /** Waits while the condition holds, at most the given number of ticks. */
    protected void sleepWhile(int ticks, BooleanSupplier condition) {
        for (int tick = 0; tick < ticks && condition.getAsBoolean(); tick++) {
            sleep(1);
        }
    }
}
