// Stand-in for the host client's LineComponent: a label on the left, a value on the right.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;

public class LineComponent implements LayoutableRenderableEntity {
    private static final int GAP = 8;
    private final String left;
    private final String right;

    private LineComponent(String left, String right) {
        this.left = Objects.toString(left, "");
        this.right = Objects.toString(right, "");
    }

    public static LineComponentBuilder builder() {
        return new LineComponentBuilder();
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.drawString(left, 0, metrics.getAscent());
        // The right text starts 8 pixels after the left one, whereas RuneLite's LineComponent
        // aligns it to the right edge of its preferred width.
        int rightX = metrics.stringWidth(left) + GAP;
        graphics.drawString(right, rightX, metrics.getAscent());
        return new Dimension(rightX + metrics.stringWidth(right), metrics.getHeight());
    }

    @Override
    public String toString() {
        return left + ": " + right;
    }

    public static class LineComponentBuilder {
        private String left;
        private String right;

        public LineComponentBuilder left(String left) {
            this.left = left;
            return this;
        }

        public LineComponentBuilder right(String right) {
            this.right = right;
            return this;
        }

        public LineComponent build() {
            return new LineComponent(left, right);
        }
    }
}
