// Stand-in for the host client's OverlayManager: keeps the overlays that the host's renderer draws.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

import com.google.inject.Singleton;

@Singleton
public class OverlayManager {
    private final List<OverlayPanel> overlays = new ArrayList<>();

    /**
     * Returns nothing here, whereas RuneLite's add returns a boolean.
     */
    public void add(OverlayPanel overlay) {
        overlays.add(overlay);
    }

    public List<OverlayPanel> getOverlays() {
        return overlays;
    }
}
