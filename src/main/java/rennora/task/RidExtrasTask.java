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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Rid extras", priority = 50)
public class RidExtrasTask extends RennoraTask
{
	@Inject
	protected RidExtrasTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(ctx, config, client, plugin);
	}

	@Override
	public boolean shouldAct()
	{
		return !(isAtMost(Inventory.getCount(constants[2]), constants[0]) && !isGreaterThan(context.getBucketsFilled(), Bucket.numberOfBuckets()));
	}

	@Override
	public boolean doAction()
	{
		if (isGreaterThan(Inventory.getCount(constants[2]), constants[0]))
		{
			Inventory.getFirst(constants[2]).interact(strings[constants[1]]);
			return true;
		}
		else if (isGreaterThan(context.getBucketsFilled(), Bucket.numberOfBuckets()))
		{
			Inventory.getFirst(constants[3]).interact(strings[constants[0]]);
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

	private static String decodeXor(String s, String secret) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder outString = new StringBuilder();
		char[] keyArray = secret.toCharArray();
		int keyLength = RidExtrasTask.constants[1];
		final char[] charArray = s.toCharArray();
		for (int length = charArray.length, index = RidExtrasTask.constants[1]; isLessThan(index, length); ++index) {
			final char c = charArray[index];
			outString.append((char)(c ^ keyArray[keyLength % keyArray.length]));
			++keyLength;
		}
		return String.valueOf(outString);
	}

	private static String decryptDes(String s, String secret) {
		try {
			// the DES key is the first bytes of the secret's digest
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
			Cipher obj = Cipher.getInstance("DES");
			obj.init(constants[4], secretKeySpec);
			return new String(obj.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initStrings() {
		strings = new String[constants[4]];
		strings[constants[1]] = decryptDes("",
				"");
		strings[constants[0]] = decodeXor("",
				"");
	}

	private static boolean isLessThan(final int left, final int right) {
		return left < right;
	}

	private static boolean isGreaterThan(final int left, final int right) {
		return left > right;
	}

	private static boolean isAtMost(final int left, final int right) {
		return left <= right;
	}

	private static void initConstants() {
		(constants = new int[6])[0] = " ".length();
		RidExtrasTask.constants[1] = 0;
		RidExtrasTask.constants[2] = 954;
		RidExtrasTask.constants[3] = 3727;
		RidExtrasTask.constants[4] = "  ".length();
		RidExtrasTask.constants[5] = 8;
	}
}
