package diagram.view;

import java.awt.Graphics2D;

/** Paints each realizer in its layer, sloppily (the view's second, lighter layer). */
final class SecondaryLayerPainter implements LayerPainter {
    private final LayeredCanvas canvas;

    SecondaryLayerPainter(final LayeredCanvas canvas, final AccessTag tag) {
        this.canvas = canvas;
    }

    /**
     * The layer is passed on, unlike in SecondaryItemPainter, so each item is painted within its
     * layer.
     */
    public void paint(final Graphics2D g, final int layer, final BaseShape edge) {
        this.canvas.paintItemSloppy(g, layer, edge);
    }

    public void paint(final Graphics2D g, final int layer, final Diagram node) {
        this.canvas.paintModelSloppy(g, layer, node);
    }
}
