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
import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Gathering hammer", priority = 100, blocking = true)
public class GatherHammerTask extends RennoraTask {
    // Encoded string table, decoded once when the class loads
    private static String[] strings;

    static {
        strings = new String[2];
        strings[0] = xorDecrypt("", "");
        strings[1] = cipherDecrypt("", "");
    }

    @Inject
    protected GatherHammerTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin) {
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
        return !context.hasHammer();
    }

    @Override
    public boolean doAction() {
        if (Inventory.getCount(ItemID.HAMMER) > 1) {
            Inventory.getFirst(ItemID.HAMMER).interact(strings[0]);
            return true;
        }

        TileObjectLocator locator = context.getLocator();
        TileObject centerSide = locator.findAtCenterSidePoint();
        if (centerSide != null && !plugin.isOutOfReach(centerSide)) {
            centerSide.interact(strings[1]);
            return true;
        }
        plugin.walkTowards(locator.getAnchorPoint());
        return false;
    }

}
