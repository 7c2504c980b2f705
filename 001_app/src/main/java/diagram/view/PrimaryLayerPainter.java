package diagram.view;

import java.awt.Graphics2D;

/** Paints each realizer in its layer, fully. */
final class PrimaryLayerPainter implements LayerPainter {
    private final LayeredCanvas canvas;

    PrimaryLayerPainter(final LayeredCanvas canvas, final AccessTag tag) {
        this.canvas = canvas;
    }

    public void paint(final Graphics2D g, final int layer, final BaseShape edge) {
        // The layer is passed on, unlike in PrimaryItemPainter, which ignores it.
        this.canvas.paintItem(g, layer, edge);
    }

    public void paint(final Graphics2D g, final int layer, final Diagram node) {
        this.canvas.paintModel(g, layer, node);
    }
}
