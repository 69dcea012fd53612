// Stand-in for the host client's PanelComponent: draws its children one under the other inside its border.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent implements LayoutableRenderableEntity {
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    /**
     * Starts with no border here; RuneLite's PanelComponent starts with its standard border on
     * each side.
     */
    private Rectangle border = new Rectangle();
    private Dimension preferredSize = new Dimension();

    public List<LayoutableRenderableEntity> getChildren() {
        return children;
    }

    public void setBorder(Rectangle border) {
        this.border = border;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        int width = preferredSize.width;
        int y = border.y;
        for (LayoutableRenderableEntity child : children) {
            Graphics2D line = (Graphics2D) graphics.create();
            line.translate(border.x, y);
            Dimension size = child.render(line);
            line.dispose();
            width = Math.max(width, size.width);
            y += size.height;
        }
        return new Dimension(border.x + width + border.width, y + border.height);
    }
}
