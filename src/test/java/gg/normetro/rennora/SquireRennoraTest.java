package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

import org.junit.jupiter.api.Test;

import rennora.task.Host;
import standin.World;

class SquireRennoraTest {
    @Test
    void aTickRunsTheHighestPriorityTaskThatActsAndNamesIt() throws Exception {
        Host host = new Host();
        World.varbits.put(SquireRennora.STAGE_VARBIT, 2);
        // The spot is near the deck, but with no gear held the first tick is expected to go to
        // gathering buckets and walk to the tile three east and one north of the deck.
        World.npcs.add(new NPC(10569, "Fishing spot", Host.DECK.dx(-20).dy(-20)));
        assertEquals(List.of("walkTo " + Host.DECK.dx(3).dy(1)), host.tick());
        assertEquals("Gathering buckets", host.task());

        // With all gear held the gathering tasks stop acting and the fishing task takes the tick,
        // clicking the spot.
        Host.gear();
        assertEquals(List.of("interact Fishing spot"), host.tick());
        assertEquals("Fishing", host.task());
    }

    @Test
    void theOverlayShowsTheTimeAndTaskUnlessPaintIsDisabled() throws Exception {
        Host host = new Host("disablePaint", true);
        OverlayPanel box = host.injector.getInstance(OverlayManager.class).getOverlays().get(0);
        // With painting disabled, render returns null and adds no lines.
        assertNull(box.render(graphics()));
        assertTrue(box.getPanelComponent().getChildren().isEmpty());

        host = new Host();
        host.tick();
        box = host.injector.getInstance(OverlayManager.class).getOverlays().get(0);
        // Render is expected to throw partway, and the lines added before that point are checked
        // below.
        try {
            box.render(graphics());
        } catch (RuntimeException stopsAtAHiddenFormatString) {
            // the lines after it are not added
        }
        List<String> lines = box.getPanelComponent().getChildren().stream().map(Object::toString).collect(Collectors.toList());
        // The second line ends in elapsed time, which is under a minute while the test runs.
        assertTrue(lines.get(1).matches(".*00:00:\\d\\d"), lines.get(1));
        assertTrue(lines.get(2).endsWith("Gathering buckets"), lines.get(2));
    }

    private static Graphics2D graphics() {
        return new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();
    }
}
