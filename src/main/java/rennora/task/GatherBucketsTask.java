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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Gathering buckets", priority = 100, blocking = true)
public class GatherBucketsTask extends RennoraTask {
    // Encoded string table, decoded once when the class loads
    private static String[] strings;

    static {
        strings = new String[3];
        strings[0] = xorDecrypt("", "");
        strings[1] = desDecrypt("", "");
        strings[2] = desDecrypt("", "");
    }

    @Inject
    protected GatherBucketsTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(context, config, client, plugin);
    }

    private static String xorDecrypt(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : text.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String desDecrypt(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean shouldAct() {
        return context.getBucketsFilled() != Bucket.numberOfBuckets();
    }

    @Override
    public boolean doAction() {
        if (context.getBucketsFilled() > Bucket.numberOfBuckets()) {
            Inventory.getFirst(name -> name.getName().contains(strings[2])).interact(strings[0]);
            return true;
        }

        TileObjectLocator locator = context.getLocator();
        TileObject left = locator.findAtLeftPoint();
        if (left != null && !plugin.isOutOfReach(left)) {
            left.interact(strings[1]);
        } else {
            plugin.walkTowards(locator.getLeftPoint());
        }

        return true;
    }

}
