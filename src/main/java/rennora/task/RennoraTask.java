package rennora.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.unethicalite.api.entities.NPCs;

public abstract class RennoraTask extends Task {

	private static final int NEARBY_NPC_ID = 10571;

	protected final SquireRennora plugin;
	protected final SquireRennoraConfig config;
	protected final Client client;
	protected final TaskContext context;

	protected RennoraTask(final TaskContext context, final SquireRennoraConfig config, final Client client, final SquireRennora plugin) {
		this.context = context;
		this.config = config;
		this.client = client;
		this.plugin = plugin;
	}

	@Override
	public boolean run() {
		// Only run inside an instanced region
		if (!this.client.isInInstancedRegion()) {
			return false;
		}

		if (!this.shouldAct()) {
			return false;
		}

		if (null == this.context.getLocator()) {
			return false;
		}

		// When not solo, flag the context if the NPC is near the locator's bottom point
		if (!this.config.solo()) {
			if (null != NPCs.getNearest(this.context.getLocator().getBottomPoint(), NEARBY_NPC_ID)) {
				this.context.setPoolPhase(true);
			}
		}

		if (this.context.isBusy()) {
			return false;
		}

		return this.doAction();
	}

	/**
	 * Should only be true if we are SUPPOSED to do an action.
	 *
	 * @return if we should do an action
	 */
	public abstract boolean shouldAct();

	/**
	 * What we're doing when we execute an action
	 */
	public abstract boolean doAction();

}
