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
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Cooking fish",
        priority = 5,
        blocking = true
)
public class CookFishTask extends CookingTask {

    @Inject
    protected CookFishTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(ctx, config, client, plugin);
    }

    @Override
    public boolean shouldAct() {
        return !(!config.cookFish() && !config.solo() || !context.isReady() || getInventoryCount() == 0 ||
                plugin.getFishCount() < config.numberOfFish());
    }

    @Override
    public boolean doAction() {
        TileObjectLocator locator = context.getLocator();

        TileObject topFire = locator.findAtTopPoint();
        TileObject nearestDanger = TileObjects.getNearest(intConstants[2]);
        Player myPlayer = Players.getLocal();

        // Still cooking or walking and no dialog open: nothing to do yet
        if ((myPlayer.getAnimation() == intConstants[3] || myPlayer.isMoving()) && !Dialog.isOpen()) {
            return true;
        }

        if (topFire != null && nearestDanger instanceof GameObject && ((GameObject) nearestDanger).getWorldArea().contains(myPlayer.getWorldLocation())) {
            System.out.println(stringConstants[intConstants[1]]);
            if (plugin.findObstacle(topFire) != null) {
                return plugin.walkTowards(topFire);
            } else {
                topFire.interact(stringConstants[intConstants[0]]);
                return false;
            }
        }

        if (topFire == null) {
            System.out.println(stringConstants[intConstants[4]]);
            return context.walkTo(locator.getTopPoint());
        } else {
            if (plugin.isOutOfReach(topFire)) {
                return plugin.walkTowards(topFire);
            } else {
                topFire.interact(stringConstants[intConstants[5]]);
                sleep(intConstants[4]);
                return true;
            }
        }
    }

    private int getInventoryCount() {
        return Inventory.getCount(intConstants[6]);
    }

    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = 1;
        intConstants[1] = 0;
        intConstants[2] = 41006;
        intConstants[3] = 896;
        intConstants[4] = 2;
        intConstants[5] = 3;
        intConstants[6] = 25564;
        intConstants[7] = 4;
        intConstants[8] = 8;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[1]] = xorDecode("", "");
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[4]] = decryptCipher("", "");
        stringConstants[intConstants[5]] = decryptDes("", "");
    }

    // Decodes Base64 text whose characters were XOR-ed with the key
    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] charArray = key.toCharArray();
        int i = intConstants[1];
        for (char c: str.toCharArray()) {
            result.append((char) (c ^ charArray[i % charArray.length]));
            i++;
        }
        return String.valueOf(result);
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
            cipher.init(intConstants[4], secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decrypts Base64 DES cipher text with the first 8 bytes of the digest of the given key
    private static String decryptDes(String toDecrypt, String key) {
        try {
            SecretKeySpec secret =
                    new SecretKeySpec(Arrays.copyOf(
                            MessageDigest.getInstance(new String(new byte[0], StandardCharsets.UTF_8)).
                                    digest(key.getBytes(StandardCharsets.UTF_8)),
                            intConstants[8]),
                            "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
