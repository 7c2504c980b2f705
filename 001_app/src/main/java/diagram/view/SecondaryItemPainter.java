package diagram.view;

import java.awt.Graphics2D;

/** Paints each realizer outside the layers, sloppily. */
final class SecondaryItemPainter implements LayerPainter {
    private final LayeredCanvas canvas;

    SecondaryItemPainter(final LayeredCanvas canvas, final AccessTag tag) {
        this.canvas = canvas;
    }

    /**
     * The layer argument is not used, because items are drawn outside the layering.
     */
    public void paint(final Graphics2D g, final int layer, final BaseShape edge) {
        this.canvas.drawItemSloppy(g, edge);
    }

    public void paint(final Graphics2D g, final int layer, final Diagram node) {
        this.canvas.drawModelSloppy(g, node);
    }
}
