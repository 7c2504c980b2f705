package diagram.view;

import java.awt.Graphics2D;

/**
 * An {@link Animation} that can also paint a layer.
 */
interface BoundedPainter extends Animation {

    /**
     * Paints this painter.
     */
    public void paintLayer(Graphics2D gfx);
}
