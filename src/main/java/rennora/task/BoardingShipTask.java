/*
 * Boards a ship as a blocking task. The base class's run calls boardShip, which checks for a local
 * player, a non-instanced region and a required inventory item. It then finds the nearest object
 * whose name and action match decoded strings, plus a fixed docked ship piece. When the player is
 * idle at or west of that piece, it clicks the object and waits for movement and the inventory to
 * settle. All literals come from two static tables filled once at class load, with strings decoded
 * by Base64-plus-XOR, DES or Blowfish helpers that read the integer table.
 */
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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardingShipTask extends RennoraBaseTask {
    private int itemIndex = 0;
    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        // The integer table must be filled first, since the string table takes its size (6) from
        // it and every decoder reads its indices 0, 6 or 10.
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        // The filled slots are 0 through 5, because integer indices 6, 5, 7 and 8 evaluate to 2,
        // 3, 4 and 5.
        stringConstants = new String[intConstants[9]];
        stringConstants[intConstants[0]] = decryptBlowfish("", "sodel");
        stringConstants[intConstants[1]] = decodeXor("", "");
        stringConstants[intConstants[6]] = decryptDes("", "LWnig");
        stringConstants[intConstants[5]] = decodeXor("", "");
        stringConstants[intConstants[7]] = decryptDes("", "zNVOW");
        stringConstants[intConstants[8]] = decryptDes("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[11];
        // Both XORs give 29, so this is 29 & ~29, which is 0; index 0 serves as zero, false and
        // the first slot throughout the class.
        intConstants[0] = (33 ^ 60) & ~(18 ^ 15);
        intConstants[1] = " ".length();
        intConstants[2] = ~12736 & 15871;
        intConstants[3] = ~9408 & 12248;
        intConstants[4] = ~22054 & 63359;
        intConstants[5] = "   ".length();
        intConstants[6] = "  ".length();
        // Addition binds tighter than XOR, so this is 188 ^ 184, which is 4.
        intConstants[7] = 164 + 10 - 147 + 161 ^ 27 + 43 - -77 + 37;
        intConstants[8] = 164 ^ 159 ^ (138 ^ 180);
        intConstants[9] = 79 ^ 73;
        intConstants[10] = 61 ^ 53;
    }

    @Inject
    protected BoardingShipTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
    }

    @Override
    public boolean boardShip() {
        Player player = Players.getLocal();
        if (isNull(player)) {
            // Every early exit returns false, since index 0 holds 0.
            return intConstants[0] != 0;
        }

        // The instanced check is repeated here because boardShip is public and can be called
        // without going through run.
        boolean instanced = Static.getClient().isInInstancedRegion();

        if (isNonZero(instanced ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        if (isZero(Inventory.contains(stringConstants[intConstants[0]]) ? 1 : 0)) {
            // itemIndex is reset to 0 whenever the required item is missing.
            itemIndex = intConstants[0];
            return intConstants[0] != 0;
        }

        TileObject nearestObject = TileObjects.getNearest(obj -> isNonZero(obj.getName().contains(stringConstants[intConstants[7]]) ? 1 : 0) && isNonZero(obj.hasAction(stringConstants[intConstants[8]]) ? 1 : 0));

        if (isNull(nearestObject)) {
            return intConstants[0] != 0; // No matching object nearby
        }

        TileObject dockedShipPiece = TileObjects.getFirstAt(intConstants[2], intConstants[3], intConstants[0], new int[]{intConstants[4]});

        if (isNull(dockedShipPiece)) {
            return intConstants[0] != 0; // Docked ship piece not found
        }

        // Only act when the player stands at or west of the ship piece and is not moving
        if (isLessOrEqual(player.getWorldLocation().getX(), dockedShipPiece.getWorldLocation().getX()) && !isNonZero(player.isMoving() ? 1 : 0)) {
            // Clicks the menu option held in string slot 1 on the matched object.
            nearestObject.interact(stringConstants[intConstants[1]]);

            // Keep waiting while the player moves or a matching item without the action is still held
            sleepWhile(intConstants[5], () -> !(isZero(player.isMoving() ? 1 : 0) && !isNonZero(Inventory.contains(item -> isNonZero(item.getName().contains(stringConstants[intConstants[6]]) ? 1 : 0) && isZero(item.hasAction(stringConstants[intConstants[5]]) ? 1 : 0)) ? 1 : 0)));

            // Returns true only after the click and the wait; index 1 holds 1.
            return intConstants[1] != 0;
        }

        return intConstants[0] != 0;
    }

    private static String decodeXor(String enc, String key) {
        // The input is Base64-decoded and read back as UTF-8 text before the character-wise XOR.
        enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyPos = intConstants[0];
        char[] encChars = enc.toCharArray();
        int len = encChars.length;
        int i = intConstants[0];

        while (isLess(i, len)) {
            char c = encChars[i];
            // The key repeats cyclically, so for key "ab", input characters 0, 1 and 2 use 'a',
            // 'b' and 'a'. An empty key with non-empty input throws ArithmeticException from the
            // modulo.
            sb.append((char) (c ^ keyChars[keyPos++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String enc, String pass) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher c = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            c.init(intConstants[6], key);
            return new String(c.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)))
                    , StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as a bad algorithm name, key or padding, is printed and the method
            // returns null, so a string slot can end up null.
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptBlowfish(String enc, String pass) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher c = Cipher.getInstance("Blowfish");
            c.init(intConstants[6], key);
            return new String(c.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception d) {
            d.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(int in) {
        return in == 0;
    }

    private static boolean isNonZero(int in) {
        return in != 0;
    }

    private static boolean isLess(int in, int other) {
        return in < other;
    }

    private static boolean isNull(Object in) {
        return in == null;
    }

    private static boolean isLessOrEqual(int in, int other) {
        return in <= other;
    }
}
