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
import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Gathering harpoon", priority = 100, blocking = true)
public class GatherHarpoonTask extends RennoraTask {
    // Encoded string table, decoded once when the class loads
    private static String[] strings;

    static {
        strings = new String[3];
        strings[0] = desDecrypt("", "");
        strings[1] = desDecrypt("", "");
        strings[2] = cipherDecrypt("", "");
    }

    @Inject
    protected GatherHarpoonTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(context, config, client, plugin);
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

    private static String cipherDecrypt(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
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
        return !context.hasHarpoon();
    }

    @Override
    public boolean doAction() {
        if (Inventory.getCount(item -> item.getName().toLowerCase().endsWith(strings[2])) > 1) {
            Inventory.getFirst(ItemID.HARPOON).interact(strings[0]);
            return true;
        }

        TileObjectLocator locator = context.getLocator();
        TileObject right = locator.findAtRightPoint();
        if (right != null && !plugin.isOutOfReach(right)) {
            right.interact(strings[1]);
            return true;
        }
        plugin.walkTowards(locator.getAnchorPoint());
        return true;
    }

}
