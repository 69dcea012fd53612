/*
 * Finds a fixed set of tiles around an origin WorldPoint and looks up the game objects on them by
 * the action they offer. The constructor works out every named point once, from the origin plus
 * offsets read from a static int table, and picks one of two offset sets by the flipped flag. Each
 * findAt method asks TileObjects for the first object on its point whose actions match entries of
 * a static string table, and findNearestMast chooses between the center and bottom results by
 * distance to the local player. A static initializer fills the int table before the string table,
 * because the string table's size, indexes and cipher mode all come from the int table.
 */
package rennora.task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

public class TileObjectLocator {
    /**
     * All points are final and computed in the constructor, so a locator describes one fixed
     * layout; a new instance is needed if the origin or orientation changes.
     */
    private final WorldPoint leftPoint;
    private final WorldPoint leftTopPoint;
    private final WorldPoint leftUpperPoint;
    private final WorldPoint leftLowerPoint;
    private final WorldPoint centerPoint;
    private final WorldPoint centerSidePoint;
    private final WorldPoint bottomPoint;
    private final WorldPoint topPoint;
    private final WorldPoint rightPoint;
    private final WorldPoint origin;
    private final WorldPoint diagonalPoint;
    private final WorldPoint anchorPoint;
    private final boolean flipped;

    /**
     * Shared by all instances and used both as tile offsets and as indexes into stringTable, so
     * reordering its entries changes both geometry and action lookups.
     */
    private static int[] intConstants;
    /**
     * Holds the decoded action names that the findAt methods match on; any entry whose decoding
     * failed or was never assigned stays null.
     */
    private static String[] stringTable;

    static {
        // Order matters: initStringTable reads intConstants for the array size, the slot indexes
        // and the cipher mode, so swapping these calls would throw a NullPointerException during
        // class loading.
        initIntConstants();
        initStringTable();
    }

    public TileObjectLocator(WorldPoint origin, WorldPoint anchorWorld, boolean flipped) {
        this.origin = origin;
        // The same table entry is used for dx and dy, so the diagonal point moves equally on both
        // axes and does not depend on flipped.
        this.diagonalPoint = origin.dx(intConstants[0]).dy(intConstants[0]);
        this.anchorPoint = anchorWorld.getWorldLocation();
        this.flipped = flipped;

        // The offsets from the origin are mirrored depending on the layout's orientation
        if (isNonZero(flipped ? 1 : 0)) {
            this.leftPoint =         origin.dx(intConstants[1]).dy(intConstants[2]);
            this.leftLowerPoint =    origin.dx(intConstants[1]).dy(intConstants[3]);
            this.leftUpperPoint =    origin.dx(intConstants[1]).dy(intConstants[4]);
            this.leftTopPoint =      origin.dx(intConstants[1]).dy(intConstants[5]);
            this.rightPoint =        origin.dx(intConstants[3]).dy(intConstants[6]);
            this.centerPoint =       origin.dx(intConstants[7]).dy(intConstants[1]);
            this.bottomPoint =       origin.dx(intConstants[8]).dy(intConstants[9]);
            this.topPoint =          origin.dx(intConstants[10]).dy(intConstants[11]);
            // Derived from centerPoint rather than origin, so it keeps the center's y and differs
            // only along x; a change to the center offset moves this point too.
            this.centerSidePoint =   centerPoint.dx(intConstants[12]);
        } else {
            this.leftPoint =         origin.dx(intConstants[10]).dy(intConstants[0]);
            this.leftLowerPoint =    origin.dx(intConstants[10]).dy(intConstants[12]);
            this.leftUpperPoint =    origin.dx(intConstants[10]).dy(intConstants[13]);
            this.leftTopPoint =      origin.dx(intConstants[10]).dy(intConstants[14]);
            this.rightPoint =        origin.dx(intConstants[12]).dy(intConstants[15]);
            this.centerPoint =       origin.dx(intConstants[7]).dy(intConstants[10]);
            this.bottomPoint =       origin.dx(intConstants[16]).dy(intConstants[17]);
            this.topPoint =          origin.dx(intConstants[18]).dy(intConstants[19]);
            // The unflipped branch uses a different table entry for this x shift than the flipped
            // one, so the side point lands on a different side of the center.
            this.centerSidePoint =   centerPoint.dx(intConstants[3]);
        }
    }

    public WorldPoint getOrigin() {
        return origin;
    }

    public WorldPoint getDiagonalPoint() {
        return diagonalPoint;
    }

    public WorldPoint getAnchorPoint() {
        return anchorPoint;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public WorldPoint getLeftPoint() {
        return leftPoint;
    }

    public WorldPoint getLeftLowerPoint() {
        return leftLowerPoint;
    }

    public WorldPoint getLeftUpperPoint() {
        return leftUpperPoint;
    }

    public WorldPoint getLeftTopPoint() {
        return leftTopPoint;
    }

    public WorldPoint getRightPoint() {
        return rightPoint;
    }

    public WorldPoint getCenterPoint() {
        return centerPoint;
    }

    public WorldPoint getCenterSidePoint() {
        return centerSidePoint;
    }

    public WorldPoint getBottomPoint() {
        return bottomPoint;
    }

    public WorldPoint getTopPoint() {
        return topPoint;
    }

    public TileObject findAtLeftPoint() {
        // Each lookup pairs one tile with one action name; an object on the right tile but without
        // that action is not returned.
        return TileObjects.getFirstAt(leftPoint, (object) -> object.hasAction(stringTable[intConstants[21]]));
    }

    public TileObject findAtLeftTopPoint() {
        return TileObjects.getFirstAt(leftTopPoint, (object) -> object.hasAction(stringTable[intConstants[14]]));
    }

    public TileObject findAtLeftUpperPoint() {
        return TileObjects.getFirstAt(leftUpperPoint, (object) -> object.hasAction(stringTable[intConstants[15]]));
    }

    public TileObject findAtLeftLowerPoint() {
        return TileObjects.getFirstAt(leftLowerPoint, (object) -> object.hasAction(stringTable[intConstants[8]]));
    }

    public TileObject findAtTopPoint() {
        return TileObjects.getFirstAt(topPoint, (object) -> object.hasAction(stringTable[intConstants[7]]));
    }

    public TileObject findAtRightPoint() {
        return TileObjects.getFirstAt(rightPoint, (object) -> object.hasAction(stringTable[intConstants[13]]));
    }

    public TileObject findAtCenterPoint() {
        // Checks against two string table entries at once, unlike the single-action lookups at the
        // other points.
        return TileObjects.getFirstAt(centerPoint, (object) -> object.hasAction(stringTable[intConstants[10]], stringTable[intConstants[20]]));
    }

    public TileObject findAtBottomPoint() {
        return TileObjects.getFirstAt(bottomPoint, (object) -> object.hasAction(stringTable[intConstants[0]], stringTable[intConstants[12]]));
    }

    // The gear crates at the center side and diagonal points share the right point's crate action
    public TileObject findAtCenterSidePoint() {
        return TileObjects.getFirstAt(centerSidePoint, (object) -> object.hasAction(stringTable[intConstants[13]]));
    }

    public TileObject findAtDiagonalPoint() {
        return TileObjects.getFirstAt(diagonalPoint, (object) -> object.hasAction(stringTable[intConstants[13]]));
    }

    /**
     * Calls both center and bottom lookups on every call; results are not cached between calls.
     */
    public TileObject findNearestMast() {
        TileObject centerObject = this.findAtCenterPoint();
        TileObject bottomObject = this.findAtBottomPoint();

        // If either lookup found nothing, the other result is returned as is, which is null when
        // both are missing.
        if (!isNotNull(centerObject) || !isNotNull(bottomObject)) {
            return isNotNull(centerObject)
                    ? centerObject
                    : bottomObject;
        }

        // Uses strict less-than, so ties go to the bottom object; for example, distances 3 and 5
        // return the center object, while 4 and 4 return the bottom one.
        return isLessThan(centerObject.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()),
                bottomObject.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())) ? centerObject : bottomObject;
    }

    // Action names are stored encrypted and decrypted once at class load
    private static void initStringTable() {
        // The array is sized from the table, and only the listed slots are filled; an index that
        // is read but never assigned here would yield null in hasAction.
        stringTable = new String[intConstants[22]];
        stringTable[intConstants[7]] = decryptDes("", "");
        stringTable[intConstants[0]] = decryptWithKey("", "");
        stringTable[intConstants[12]] = decryptWithKey("", "");
        stringTable[intConstants[10]] = decryptDes("", "");
        stringTable[intConstants[20]] = decryptDes("", "");
        stringTable[intConstants[13]] = decryptWithKey("", "");
        stringTable[intConstants[14]] = decryptDes("", "");
        stringTable[intConstants[15]] = xorDecode("", "");
        stringTable[intConstants[8]] = decryptWithKey("", "");
        stringTable[intConstants[21]] = decryptWithKey("", "");
    }

    private static String decryptWithKey(String base64, String secretKey) {
        try {
            // The key is a digest of the secret rather than the secret's raw bytes, so the key
            // length depends on the digest's output size.
            byte[] keyBytes = MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");

            Cipher cipher = Cipher.getInstance("");
            // The cipher mode comes from the int table, which works only because initIntConstants
            // runs before any decryption.
            cipher.init(intConstants[12], keySpec);

            // The input is Base64-decoded before decryption, and the plaintext bytes are read as
            // UTF-8.
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure, from a bad algorithm name to a corrupt ciphertext, is printed and
            // turned into a null return instead of stopping class loading.
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String base64, String secretKey) {
        try
        {
            // Arrays.copyOf cuts the digest to the table's length, or pads it with zero bytes if
            // the digest is shorter, giving DES a key of fixed size.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[8]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(intConstants[12], keySpec);

            byte[] cipherBytes = Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8));
            String result = new String(cipher.doFinal(cipherBytes), StandardCharsets.UTF_8);

            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike the two cipher methods, this one has no try/catch, so malformed Base64 or a failed
     * decode propagates out of the static initializer.
     */
    private static String xorDecode(String base64, String key) {
        final String decodedString = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = intConstants[7];

        //Loop through all the chars...
        for (char c : decodedString.toCharArray()) {
            // The modulo repeats the key over the text, so a key shorter than the text is reused
            // from its start.
            stringBuilder.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }

        return String.valueOf(stringBuilder);
    }

    private static boolean isLessThan(int value, int other) {
        return (value < other);
    }

    private static boolean isNonZero(int value) {
        return (0 != value);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Each value is built from string lengths or XOR expressions and not written as a literal; the
     * array length covers every index read elsewhere in the class, up to 22.
     */
    private static void initIntConstants() {
        intConstants = new int[23];
        intConstants[0] = " ".length();
        intConstants[1] = -"   ".length();
        intConstants[2] = -" ".length();
        intConstants[3] = -"  ".length();
        intConstants[4] = -(0x58 ^ 0x5d);
        intConstants[5] = -(0x3d ^ 0x3b);
        intConstants[6] = -(0x2f ^ 0x28);
        intConstants[7] = (0x24 ^ 0x30) & ~(0x54 ^ 0x40);
        intConstants[8] = 0x48 ^ 0x40;
        intConstants[9] = 0x5b ^ 0x36 ^ (0x54 ^ 0x36);
        intConstants[10] = "   ".length();
        intConstants[11] = 0x5a ^ 0x4f;
        intConstants[12] = "  ".length();
        intConstants[13] = 0xe ^ 0x26 ^ (0x6f ^ 0x42);
        intConstants[14] = 0x28 ^ 0x2e;
        intConstants[15] = 0x2b ^ 0x2c;
        intConstants[16] = -(0x8b ^ 0x84);
        // Because + and - bind tighter than ^, each side is summed first, the two sums are XORed,
        // and the result is negated.
        intConstants[17] = -(80 + 179 - 103 + 31 ^ 1 + 10 - -5 + 166);
        intConstants[18] = -(0x1e ^ 9);
        intConstants[19] = -(19 + 162 - 67 + 99 ^ 117 + 31 - 124 + 174);
        // With no outer negation, this entry stays non-negative and serves only as a stringTable
        // index.
        intConstants[20] = 63 + 28 - -28 + 74 ^ 180 + 23 - 199 + 193;
        intConstants[21] = 0x15 ^ 0x1c;
        intConstants[22] = 0xaa ^ 0xa0;
    }
}
