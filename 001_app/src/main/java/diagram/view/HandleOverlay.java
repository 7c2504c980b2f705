package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Paints a handle over the view, within the bounds of the item it belongs to. */
class HandleOverlay implements Animation {
    private final AbstractHandle handle;
    private final Rectangle2D bounds;

    HandleOverlay(AbstractHandle handle, Rectangle2D bounds) {
        this.handle = handle;
        this.bounds = bounds;
    }

    public void paint(Graphics2D gfx) {
        handle.paintHandle(gfx, bounds);
    }

    public Rectangle getBounds() {
        // Painting and the repaint area both come from the same item bounds, fixed at
        // construction.
        return handle.handleBounds(bounds);
    }
}
