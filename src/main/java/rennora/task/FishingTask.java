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

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
	name = "Fishing",
	priority = 1000,
	blocking = true
)
public class FishingTask extends Task
{
	private final TaskContext ctx;
	private final SquireRennoraConfig config;
	private final Client client;
	private final SquireRennora plugin;


	@Inject
	protected FishingTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		this.ctx = ctx;
		this.config = config;
		this.client = client;
		this.plugin = plugin;
	}

	@Override
	public boolean run()
	{
		// Conditions to exit the task
		if(!client.isInInstancedRegion()) return false;
		if(!ctx.isPaused()) return false;
		if(Dialog.isOpen()) return false;
		if(!Movement.shouldWalk()) return false;

		NPC nearestFishingSpot = NPCs.getNearest(npc -> npc.getName().toLowerCase().contains(stringConstants[intConstants[1]]) &&
				npc.hasAction(stringConstants[intConstants[2]]));

		if(null != Players.getLocal() && null != nearestFishingSpot)
		{
			nearestFishingSpot.interact(stringConstants[intConstants[0]]);
			return intConstants[1] != 0;
		}

		return intConstants[0] != 0;
	}

	private static int[] intConstants;
	private static String[] stringConstants;

	static {
		initIntConstants();
		initStringConstants();
	}

	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 2;
		intConstants[3] = 3;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[3]];
		stringConstants[intConstants[0]] = decryptCipher(
				"",
				"");
		stringConstants[intConstants[1]] = xorDecode("",
				"");
		stringConstants[intConstants[2]] = decryptCipher(
				"",
				"");
	}

	// Decrypts Base64 cipher text with a key derived from the digest of the given key
	private static String decryptCipher(String toDecrypt, String key) {
		try {
			SecretKeySpec secret = new SecretKeySpec(
					MessageDigest.getInstance(new String(new byte[0], StandardCharsets.UTF_8))
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					new String(new byte[0], StandardCharsets.UTF_8));
			Cipher cipher =
					Cipher.getInstance(new String(new byte[0], StandardCharsets.UTF_8));
			cipher.init(intConstants[2], secret);
			return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Decodes Base64 text whose characters were XOR-ed with the key
	private static String xorDecode(String str, String key) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] charArray = key.toCharArray();
		int i = intConstants[0];
		for (char c: str.toCharArray()) {
			result.append((char) (c ^ charArray[i % charArray.length]));
			i++;
		}
		return String.valueOf(result);
	}
}
