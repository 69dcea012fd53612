/*
 * Picks a fishing spot and sends the player to it. The task acts outside the pool phase while
 * fewer fish are held than configured. Only spots within MAX_DISTANCE of the locator's top point
 * whose stand tile is outside every danger area are considered, and the preferred spot is required
 * while the count is more than FISH_MARGIN below target. If no spot qualifies, the player walks
 * towards the locator's bottom point. Otherwise the spot is clicked, unless the player is already
 * safely beside it or already fishing something acceptable. The printed message and the click
 * action come from strings filled once when the class loads.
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
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fishing", priority = 7, blocking = true)
public class SafeSpotFishingTask extends RennoraTask
{

    private static final int MIN_STAGE = 2;
    private static final int DANGER_OBJECT_ID = 41006;
    private static final int FISH_MARGIN = 4;
    private static final int PREFERRED_SPOT_ID = 10569;
    private static final int SPOT_ID = 10565;
    private static final int OTHER_SPOT_ID = 10568;
    private static final int MAX_DISTANCE = 20;
    private static final int KEY_LENGTH = 8;
    /**
     * Filled by the static initializer before any instance runs: index 0 is printed when the
     * player stands in danger, and index 1 is the action used on the spot.
     */
    private static String[] strings;

    static
    {
        initStrings();
    }

    @Inject
    protected SafeSpotFishingTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin)
    {
        super(context, config, client, plugin);
    }

    @Override
    public boolean shouldAct()
    {
        return !context.isPoolPhase() && plugin.getFishCount() < config.numberOfFish();
    }

    @Override
    public boolean doAction()
    {
        Player localPlayer = Players.getLocal();
        if (localPlayer == null)
        {
            return false;
        }

        int playerStage = plugin.getStage();
        // Read here without a null check; shouldAct does not look at the locator.
        TileObjectLocator locator = context.getLocator();
        /*
            Nothing to do before the required stage is reached.
        */
        if (playerStage < MIN_STAGE)
        {
            return false;
        }

        /*
            Report when the player stands inside the nearest danger's area.
        */
        TileObject danger = TileObjects.getNearest(DANGER_OBJECT_ID);
        // Only the nearest danger object is checked here, whereas plugin.isSafe checks all of
        // them.
        if (danger instanceof GameObject && ((GameObject) danger).getWorldArea().contains(localPlayer.getWorldLocation()))
        {
            System.out.println(strings[0]);
        }

        NPC spot = null;
        /*
            While well below the fish target, only the preferred spot is taken.
        */
        if (plugin.getFishCount() < config.numberOfFish() - FISH_MARGIN)
        {
            spot = NPCs.getNearest(npc -> npc.getId() == PREFERRED_SPOT_ID &&
                    npc.getWorldLocation().distanceTo(locator.getTopPoint()) <= MAX_DISTANCE &&
                    plugin.isSafe(plugin.getStandPoint(npc)));
        }

        /*
            Otherwise take the nearest of any spot near the beacon.
        */
        if (spot == null)
        {
            // The preferred id is in this set too, so the fallback also takes the preferred spot
            // when it is the nearest qualifying one.
            spot = NPCs.getNearest(npc -> Set.of(
                        SPOT_ID,
                        OTHER_SPOT_ID,
                        PREFERRED_SPOT_ID
                    ).contains(npc.getId()) &&
                    npc.getWorldLocation().distanceTo(locator.getTopPoint()) <= MAX_DISTANCE &&
                    plugin.isSafe(
                            plugin.getStandPoint(npc)));
        }

        if (spot == null)
        {
            // No spot qualifies, so the player moves towards the bottom point and waits there for
            // one.
            return tryFish(locator);
        }

        // Already beside the spot on safe ground: the tick counts as handled and nothing is
        // clicked.
        if (plugin.isNextTo(spot) && plugin.isSafe(localPlayer.getWorldLocation()))
        {
            return true;
        }

        // An ongoing NPC interaction on safe ground is kept, unless the chosen spot is the
        // preferred one and the current target is not. An open dialog also forces a new click.
        if (localPlayer.getInteracting() instanceof NPC &&
            plugin.isSafe(localPlayer.getWorldLocation()) &&
            (spot.getId() != PREFERRED_SPOT_ID
                    || localPlayer.getInteracting().getId() == PREFERRED_SPOT_ID) &&
            !Dialog.isOpen())
        {
            return true;
        }

        spot.interact(strings[1]);

        return true;
    }

    public boolean tryFish(TileObjectLocator locator)
    {
        // Within reach the bottom point is clicked directly; farther away it is path-walked, and
        // either way the tick counts as acted on.
        if (plugin.canWalkDirectly(locator.getBottomPoint()))
        {
            return plugin.walkDirectly(locator.getBottomPoint());
        }

        plugin.walkTowards(locator.getBottomPoint());
        return true;
    }

    private static void initStrings()
    {
        strings = new String[2];
        strings[0] = xorDecode("", "");
        strings[1] = desDecode("", "");
    }

    // Base64-decodes the text, then XORs it with the repeated key.
    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray())
        {
            // The key repeats through the modulo: with a 3-character key, the 4th character is
            // XORed with key[0].
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // Decrypts Base64 text with a DES key taken from the digest of the given key.
    private static String desDecode(String encoded, String key)
    {
        try
        {
            // The digest is cut or padded to 8 bytes, the key length DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), KEY_LENGTH), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // On any failure the stack trace is printed and the entry is left null.
            e.printStackTrace();
            return null;
        }
    }

}
