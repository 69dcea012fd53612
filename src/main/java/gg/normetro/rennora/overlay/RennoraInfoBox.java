/*
 * Draws a bottom-left RuneLite panel with a title and rows for elapsed time, the current task,
 * fish caught and games played (each with an hourly rate), and the stage. Labels and format
 * strings are decoded once at class load into a static table whose slots are all found through the
 * ints index table. Counts come from SessionStats, and perHour turns a count into a rate from the
 * plugin's start time.
 */
package gg.normetro.rennora.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.SquireRennora;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

import tracking.SessionStats;

public class RennoraInfoBox extends OverlayPanel {
   private final TaskManager taskManager;

   private final SessionStats stats;
   private static String[] strings;

   private static int[] ints;
   private final SquireRennora plugin;

   static {
      // This call must come first because initStrings sizes and indexes its array from ints; in
      // the other order ints would still be null.
      initInts();
      initStrings();
   }

   // Decodes the overlay's labels and format strings
   private static void initStrings() {
      // ints[11] is 8, giving slots 0 to 7, and each slot is filled below and read by render.
      strings = new String[ints[11]];
      strings[ints[1]] = xorDecode("", "");
      strings[ints[4]] = decryptDes("", "");
      strings[ints[5]] = decryptWithDigest("", "");
      strings[ints[6]] = decryptDes("", "");
      strings[ints[7]] = xorDecode("", "");
      strings[ints[8]] = xorDecode("", "");
      strings[ints[9]] = decryptWithDigest("", "");
      strings[ints[10]] = xorDecode("", "");
   }

   /**
    * Keys DES with the key text's digest cut to eight bytes, the DES key length; ints[5] is 2, the
    * value of Cipher.DECRYPT_MODE. Any failure prints the stack trace and returns null.
    */
   private static String decryptDes(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
                 Arrays.copyOf(
                         MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[11]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ints[5], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isZero(int i) {
      return i == 0;
   }

   /**
    * ints[1] is 0, ints[4] to ints[10] are 1 to 7, ints[11] is 8, ints[0] is 10 (155 xor 145),
    * ints[2] is 193 and ints[3] is 20.
    */
   private static void initInts() {
      ints = new int[12];
      ints[0] = (2 + 107 - 29 + 75) ^ (132 + 133 - 185 + 65);
      ints[1] = (0xBF ^ 0x8F ^ (0xB1 ^ 0x95)) & (0xB0 ^ 0x90 ^ (0x41 ^ 0x75) ^ -" ".length());
      ints[2] = (0xCD ^ 0x82) + (0x19 ^ 0x3A) - (0x6E ^ 0xA) + (82 + 49 - 40 + 88);
      ints[3] = 0x68 ^ 0x7C;
      ints[4] = " ".length();
      ints[5] = "  ".length();
      ints[6] = "   ".length();
      ints[7] = 0x6E ^ 0x6A;
      ints[8] = 0x8C ^ 0x89;
      ints[9] = 0x27 ^ 0x21;
      ints[10] = 0xBC ^ 0xBB;
      ints[11] = 0x22 ^ 0x2A;
   }

   /**
    * Rate is count times 3,600,000 ms over the elapsed milliseconds; 30 over 30 minutes gives 30 ×
    * 3,600,000 / 1,800,000 = 60.0. A zero duration returns 0.0 instead of dividing.
    */
   public double perHour(int count) {
      Duration duration = Duration.between(this.plugin.getStarted(), Instant.now());
      return isZero(duration.isZero() ? 1 : 0) ? (double) count * Duration.ofHours(1).toMillis() / duration.toMillis() : 0.0;
   }

   /**
    * Follows the decryptDes path, but uses the whole digest as the key, so the key length follows
    * the digest size.
    */
   private static String decryptWithDigest(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(ints[5], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the input, then XORs each char with the key chars in turn, wrapping by modulo;
    * with a two-char key, text chars 0, 1, 2 use key chars 0, 1, 0.
    */
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();

      char[] keyChars = key.toCharArray();
      int keyIndex = ints[1];

      char[] cs = encoded.toCharArray();
      int length = cs.length;
      int i = ints[1];
      while (isLessThan(i, length)){
         char c = cs[i];
         sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
         i++;
      }

      return String.valueOf(sb);
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   @Inject
   public RennoraInfoBox(SquireRennora plugin, SessionStats stats) {
      this.plugin = plugin;
      this.stats = stats;
      this.taskManager = plugin.getManager();
      this.setPosition(OverlayPosition.BOTTOM_LEFT);
   }

   private static boolean isLessThan(int i, int i1) {
      return i < i1;
   }

   @Override
   public Dimension render(Graphics2D graphics) {
      // Returning null when paint is disabled draws nothing and adds no rows.
      if (isNonZero(this.plugin.isPaintDisabled() ? 1 : 0)) {
         return null;
      } else {
         // The border is a 10-pixel inset on each side.
         this.panelComponent.setBorder(new Rectangle(ints[0], ints[0], ints[0], ints[0]));

         this.panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(strings[ints[1]]).build());

         // Width is 193 + 20 = 213 pixels; the height is ints[1], which is 0.
         this.panelComponent.setPreferredSize(new Dimension(ints[2] + ints[3], ints[1]));

         this.panelComponent.getChildren().add(LineComponent.builder().left(strings[ints[4]]).right(this.stats.getTimer().toElapsedString()).build());

         this.panelComponent.getChildren().add(LineComponent.builder().left(strings[ints[5]]).right(this.taskManager.getCurrentTask()).build());

         // Slot 0 holds the raw count and slot 1 its hourly rate, filled in the order that the
         // slot 4 format string reads them.
         Object[] fishArgs = new Object[ints[5]];
         fishArgs[ints[1]] = this.stats.getFishCaught();
         fishArgs[ints[4]] = this.perHour(this.stats.getFishCaught());
         this.panelComponent.getChildren().add(LineComponent.builder().left(strings[ints[6]]).right(String.format(strings[ints[7]], fishArgs)).build());

         Object[] gameArgs = new Object[ints[5]];
         gameArgs[ints[1]] = this.stats.getGamesPlayed();
         gameArgs[ints[4]] = this.perHour(this.stats.getGamesPlayed());
         // Games use the same two-value layout, formatted with the string at slot 6.
         this.panelComponent.getChildren().add(LineComponent.builder().left(strings[ints[8]]).right(String.format(strings[ints[9]], gameArgs)).build());

         this.panelComponent.getChildren().add(
                 LineComponent.builder()
                         .left(strings[ints[10]])
                         .right(String.valueOf(this.stats.getStage()))
                         .build());

         // super.render lays out and draws the rows added above and returns the panel's size.
         return super.render(graphics);
      }
   }
}
