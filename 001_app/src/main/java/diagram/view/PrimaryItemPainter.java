package diagram.view;

import java.awt.Graphics2D;

/** Paints each realizer outside the layers, fully. */
final class PrimaryItemPainter implements LayerPainter {
    private final LayeredCanvas canvas;

    PrimaryItemPainter(final LayeredCanvas canvas, final AccessTag tag) {
        this.canvas = canvas;
    }

    public void paint(final Graphics2D g, final int layer, final BaseShape edge) {
        // The layer is ignored: every edge is drawn whole, whichever layer asks.
        this.canvas.drawItem(g, edge);
    }

    public void paint(final Graphics2D g, final int layer, final Diagram node) {
        this.canvas.drawModel(g, node);
    }
}
