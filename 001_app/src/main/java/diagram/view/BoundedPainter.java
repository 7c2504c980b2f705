package diagram.view;

import java.awt.Graphics2D;

/**
 * An {@link Animation} that can also paint a layer.
 */
interface BoundedPainter extends Animation {

    /** The painting while the view paints sloppily; the full painting unless the painter has a lighter one. */
    default void paintAlternate(Graphics2D gfx) {
        paint(gfx);
    }

    default void paintLayer(Graphics2D gfx) {
        paintAlternate(gfx);
    }
}
