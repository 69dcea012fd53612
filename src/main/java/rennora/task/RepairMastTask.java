package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Repairing mast", priority = Integer.MAX_VALUE, blocking = true)
public class RepairMastTask extends RennoraTask {

	@Override
	public boolean doAction() {
		final Player local = Players.getLocal();

		final TileObject mastToRepair = TileObjects.getNearest(object -> object.hasAction(FILTER_ACTION)
				&& object.distanceTo(local) < REPAIR_MAST_DISTANCE);

		if (null == mastToRepair) {
			return false;
		}

		if (this.plugin.isOutOfReach(mastToRepair)) {
			return this.plugin.walkTowards(mastToRepair);
		}

		mastToRepair.interact(INTERACT_ACTION);
		return true;
	}

	@Override
	public boolean shouldAct() {
		final TileObject mastToRepair = this.context.getMast();

		return (!this.context.isRepairBlocked()
				&& null != mastToRepair
				&& this.context.needsRepair()
				&& mastToRepair.distanceTo(Players.getLocal()) <= 5) || this.context.shouldTether();
	}

	@Inject
	protected RepairMastTask(final TaskContext context, final SquireRennoraConfig config, final Client client, final SquireRennora plugin) {
		super(context, config, client, plugin);
	}

	private static String decryptBlowfish(final String data, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(final String data, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static final String INTERACT_ACTION = decryptBlowfish("0owNgwXUOvM=", "XWttQ");
	private static final String FILTER_ACTION = decryptDes("C0XeKd4JutY=", "YbAZl");
	private static final int REPAIR_MAST_DISTANCE = 15;
}
