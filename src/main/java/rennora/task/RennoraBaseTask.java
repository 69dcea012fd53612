/*
 * Holds the injected context, config, client and plugin for subclasses. Its run method skips work
 * inside instanced regions, refreshes and updates the task context, then hands control to the
 * subclass's boardShip.
 */
package rennora.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;

public abstract class RennoraBaseTask extends Task {
    private static int[] constants;
    protected final SquireRennora rennora;
    protected final SquireRennoraConfig config;
    protected final TaskContext context;
    protected final Client client;

    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[1];
        // Evaluates to 17 & ~17, which is 0, so constants[0] != 0 is false.
        constants[0] = (23 ^ 73 ^ (198 ^ 137)) & (" ".length() ^ (66 ^ 82) ^ -" ".length());
    }

    protected RennoraBaseTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        this.context = context;
        this.config = config;
        this.client = client;
        this.rennora = rennora;
    }

    @Override
    public boolean run() {
        // Do nothing while inside an instanced region
        if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
            return constants[0] != 0;
        }
        // Refresh and update run before every boardShip call, so the subclass sees current context
        // state.
        context.refresh();
        context.update();
        return boardShip();
    }

    public abstract boolean boardShip();

    private static boolean isNonZero(int in) {
        return in != 0;
    }
}
