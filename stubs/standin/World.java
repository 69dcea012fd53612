// Stand-in, not the host client: the one small in-memory world that the stand-in host's statics read.
// The example and the tests fill it; interact, walk, toggle and sleep calls are recorded in log. It plays no game.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;

public final class World {
    public static boolean instanced;
    public static boolean dialogOpen;
    public static boolean runEnabled;
    public static int runEnergy;
    public static int specEnergy;
    public static Player player;
    public static final List<NPC> npcs = new ArrayList<>();
    public static final List<TileObject> objects = new ArrayList<>();
    public static final List<Item> inventory = new ArrayList<>();
    public static final List<Item> equipment = new ArrayList<>();
    public static final Map<Integer, Integer> varbits = new HashMap<>();
    public static final List<String> log = new ArrayList<>();

    private World() {
    }

    public static void clear() {
        instanced = dialogOpen = runEnabled = false;
        runEnergy = specEnergy = 0;
        player = null;
        npcs.clear();
        objects.clear();
        inventory.clear();
        equipment.clear();
        varbits.clear();
        log.clear();
    }

    public static <T extends Locatable> T nearest(List<T> all, Predicate<? super T> filter, Locatable from) {
        return all.stream().filter(filter).min(Comparator.comparingInt(e -> e.distanceTo(from))).orElse(null);
    }

    public static boolean hasId(int[] ids, int id) {
        return Arrays.stream(ids).anyMatch(wanted -> wanted == id);
    }
}
