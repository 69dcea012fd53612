package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardShipTask extends RennoraBaseTask
{
	@Inject
	protected BoardShipTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(ctx, config, client, plugin);
	}

	@Override
	public boolean boardShip()
	{
		Player local = Players.getLocal();
		if (isNull(local))
			return false;

		if (isNonZero(Static.getClient().isInInstancedRegion() ? 1 : 0))
			return false;

		TileObject plank = TileObjects.getFirstAt(constants[1], constants[2], constants[0], constants[4]);
		if (isNull(plank))
			return false;

		if (isGreaterThan(local.getWorldLocation().getX(), plank.getWorldLocation().getX()) && !isNonZero(local.isMoving() ? 1 : 0))
		{
			plank.interact(strings[constants[0]]);
			return true;
		}

		return false;
	}

	private static int[] constants;

	private static String[] strings;

	static
	{
		initConstants();
		initStrings();
	}

	private static String decryptBlowfish(String s, String secret) {
		try {
			// the Blowfish key is the secret's digest
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher obj = Cipher.getInstance("Blowfish");
			obj.init(constants[5], secretKeySpec);
			return new String(obj.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static void initStrings() {
		strings = new String[constants[3]];
		strings[constants[0]] = decryptBlowfish("",
				"");
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isGreaterThan(final int left, final int right) {
		return left > right;
	}

	private static void initConstants() {
		(constants = new int[6])[0] = 0;
		BoardShipTask.constants[1] = 3135;
		BoardShipTask.constants[2] = 2840;
		BoardShipTask.constants[3] = " ".length();
		BoardShipTask.constants[4] = 41305;
		BoardShipTask.constants[5] = "  ".length();
	}
}
