package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;

@TaskDesc(
        name = "Using special attack",
        priority = 6
)
public class SpecialAttackTask extends RennoraTask {

    @Inject
    protected SpecialAttackTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(ctx, config, client, plugin);
    }

    @Override
    public boolean shouldAct() {
        return Equipment.contains(intConstants[2]);
    }

    @Override
    public boolean doAction() {
        if (!context.isReady()) {
            return false;
        }
        if (plugin.getStage() <= intConstants[3]) {
            return false;
        }
        if (Combat.getSpecEnergy() != intConstants[4]) {
            return false;
        }
        Combat.toggleSpec();

        return intConstants[0] != 0;
    }

    private static int[] intConstants;

    static {
        initIntConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = 1;
        intConstants[1] = 0;
        intConstants[2] = 21028;
        intConstants[3] = 90;
        intConstants[4] = 100;
    }
}
