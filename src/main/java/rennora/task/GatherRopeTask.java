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
import net.runelite.api.TileObject;

@TaskDesc(name = "Gathering rope", priority = 100, blocking = true)
public class GatherRopeTask extends RennoraTask
{
	@Inject
	protected GatherRopeTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(ctx, config, client, plugin);
	}

	@Override
	public boolean shouldAct()
	{
		return !context.hasRope();
	}

	@Override
	public boolean doAction()
	{
		TileObjectLocator locator = context.getLocator();

		TileObject rope = locator.findAtDiagonalPoint();
		if (isNotNull(rope) && isZero(plugin.isOutOfReach(rope) ? 1 : 0))
		{
			rope.interact(strings[constants[1]]);
			return true;
		}
		else
		{
			plugin.walkTowards(locator.getAnchorPoint());
		}

		return false;
	}

	private static String[] strings;

	private static int[] constants;

	static
	{
		initConstants();
		initStrings();
	}

	private static boolean isNotNull(Object o) {
		return o!= null;
	}

	private static void initStrings() {
		strings = new String[constants[0]];
		strings[constants[1]] = decryptDes("",
				"");
	}

	private static boolean isZero(final int n){
		return n == 0;
	}
	private static String decryptDes(String s, String secret) {
		try {
			// the DES key is the first bytes of the secret's digest
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
			Cipher obj = Cipher.getInstance("DES");
			obj.init(constants[3], secretKeySpec);
			return new String(obj.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initConstants() {
		(constants = new int[4])[0] = " ".length();
		GatherRopeTask.constants[1] = 0;
		GatherRopeTask.constants[2] = 8;
		GatherRopeTask.constants[3] = "  ".length();
	}
}
