package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;

@TaskDesc(name = "Tethering to mast", priority = Integer.MAX_VALUE - 1, blocking = true)
public class TetherMastTask extends Task {

	private final TaskContext context;
	private final SquireRennora plugin;
	private final SquireRennoraConfig config;

	@Inject
	public TetherMastTask(final TaskContext context, final SquireRennoraConfig config, final SquireRennora plugin) {
		this.context = context;
		this.config = config;
		this.plugin = plugin;
	}

	@Override
	public boolean run() {
		if (!this.context.shouldTether()) {
			return false;
		}

		if (this.context.isBusy()) {
			return false;
		}

		final TileObject mast = this.context.getLocator().findNearestMast();
		if (null == mast) {
			return false;
		}

		if (null != this.plugin.findObstacle(mast)) {
			return this.plugin.walkTowards(mast);
		}

		mast.interact(INTERACT_ACTION);

		return true;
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

	private static final String INTERACT_ACTION = decryptBlowfish("9VNP7oW8ZXQ=", "OKeJH");

}
