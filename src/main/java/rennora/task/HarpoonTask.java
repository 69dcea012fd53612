package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Harpooning pools", priority = 600, blocking = true)
public class HarpoonTask extends RennoraTask
{

    private static final int WALK_DISTANCE = 4;
    private static final int BEACON_DISTANCE = 5;
    private static final int RUN_MIN = 20;
    private static final int RUN_RANGE = 10;
    private static final int COOKED_FISH_ID = 25565;
    private static final int RAW_FISH_ID = 25564;
    private static final int REPAIR_NPC_ID = 10571;
    private static final int TOTEM_NPC_ID = 10570;
    private static final int POOL_NPC_ID = 8643;
    private static String[] strings;
    public static final int MIN_IDLE;
    public static final int MAX_IDLE;

    static
    {
        initStrings();

        MIN_IDLE = 832;
        MAX_IDLE = 2771;
    }

    private final Random random = new Random();
    private int pendingCount;
    private boolean interacting = false;
    private int runThreshold;

    @Inject
    protected HarpoonTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin)
    {
        super(context, config, client, plugin);

        runThreshold = RUN_MIN + random.nextInt(RUN_RANGE);
    }

    @Override
    public boolean shouldAct()
    {
        /*
            The task only applies while not interrupted, in the pool phase and ready to harpoon.
        */
        if (context.shouldTether() || !context.isPoolPhase() || !context.isHarpoonReady())
        {
            return false;
        }

        /*
            In solo mode, holding fish, raw or cooked, keeps this task from running.
        */
        return !(config.solo() && (Inventory.contains(COOKED_FISH_ID) || Inventory.contains(RAW_FISH_ID)));
    }

    @Override
    public boolean doAction()
    {
        NPC repairPoint = NPCs.getNearest(
            context.getLocator().getBottomPoint(),
            REPAIR_NPC_ID
        );
        NPC totem = NPCs.getNearest(
            context.getLocator().getBottomPoint(),
            TOTEM_NPC_ID
        );

        Player localPlayer = Players.getLocal();
        if (localPlayer == null)
        {
            return false;
        }

        if (!Movement.isRunEnabled() && (localPlayer.isMoving() || localPlayer.isAnimating()) &&
            Movement.getRunEnergy() > runThreshold)
        {
            Movement.toggleRun();
            runThreshold = RUN_MIN + random.nextInt(RUN_RANGE);
        }

        if (repairPoint == null && totem == null)
        {
            TileObjectLocator locator = context.getLocator();
            if (localPlayer.distanceTo(locator.getBottomPoint()) > BEACON_DISTANCE)
            {
                return context.walkTo(locator.getBottomPoint());
            }
        }

        if (config.solo())
        {
            NPC pool = NPCs.getNearest(npc -> npc.getId() == POOL_NPC_ID && npc.hasAction(strings[1]));
            int count = plugin.getResourceCount();
            if (pool == null)
            {
                int stage = context.getSoloStage();
                if (stage == 1 && count < context.getFirstTarget())
                {
                    context.setRunning(false);
                    context.advance();
                    interacting = false;
                    return false;
                }

                if (stage == 2 && count < context.getSecondTarget())
                {
                    context.setRunning(false);
                    context.advance();
                    interacting = false;
                    return false;
                }
            }
        }

        if (repairPoint != null && repairPoint.equals(localPlayer.getInteracting()))
        {
            int animation = localPlayer.getAnimation();

            if (localPlayer.isAnimating() && animation != MIN_IDLE && animation != MAX_IDLE)
            {
                interacting = true;
            }

            return false;
        }

        NPC target = repairPoint != null ? repairPoint : totem;
        if (target != null && localPlayer.distanceTo(target) > WALK_DISTANCE)
        {
            if (Movement.shouldWalk())
            {
                return context.walkTo(target);
            }
            else
            {
                return true;
            }
        }

        if (repairPoint == null)
        {
            if (interacting)
            {
                context.setRunning(false);
                context.advance();
                interacting = false;
            }
            return false;
        }

        return context.interact(repairPoint, strings[0]);
    }

    private static void initStrings()
    {
        strings = new String[2];
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
    }

    // Decrypts Base64 text with a key taken from the digest of the given key.
    private static String decrypt(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

}
