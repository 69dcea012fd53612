package rennora.task;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

public abstract class CookingTask extends RennoraTask {

	protected CookingTask(final TaskContext context, final SquireRennoraConfig config, final Client client, final SquireRennora plugin) {
		super(context, config, client, plugin);
	}

	@Override
	public boolean run() {
		final TileObjectLocator anchor = this.context.getLocator();
		final Player local = Players.getLocal();

		if (null == anchor) {
			return false;
		}

		if (!this.shouldAct()) {
			return false;
		}

		final boolean collectFish = !(!this.config.cookFish() && !this.config.solo() ||
				0 != this.plugin.getCookedFishCount() ||
				this.plugin.getRawFishCount() < this.config.numberOfFish() &&
						(this.plugin.getRawFishCount() <= 0 || anchor.getAnchorPoint().distanceTo(local) >= 10) &&
						(!this.config.solo() ||
								this.plugin.getIntensity() <= 58));
		final boolean cookFish = (this.config.cookFish() || this.config.solo()) &&
				(this.plugin.getCookedFishCount() >= this.config.numberOfFish() ||
						this.plugin.getCookedFishCount() > 0 && anchor.getAnchorPoint().distanceTo(local) < 10 ||
						this.config.solo() &&
								this.plugin.getIntensity() > 58);

		if (this.context.isBusy()) {
			return false;
		}

		if (collectFish || cookFish) {
			// If we have moved away from the anchor, walk back to its center point
			final boolean tooFarFromAnchor = local.getWorldLocation().distanceTo(anchor.getCenterPoint()) >= 10;

			if (tooFarFromAnchor) {
				this.context.walkTo(anchor.getCenterPoint());
				return true;
			}

			return this.doAction();
		}

		return false;
	}

}
