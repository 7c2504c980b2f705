package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints a rectangle region through a RectItem.
 */
class RectPainter implements Animation {

    /**
     * The rectangle is held by reference, and painting and bounds both go to item, so later
     * changes show on the next call.
     */
    private final Rectangle2D rect;
    private final RectItem item;

    /**
     * Creates a new RectPainter for the given item and rectangle.
     */
    RectPainter(RectItem item, Rectangle2D rect) {
        this.item = item;
        this.rect = rect;
    }

    /**
     * Paints the rectangle through the RectItem.
     */
    public void paint(Graphics2D gfx) {
        item.drawRect(gfx, rect);
    }

    /**
     * Returns the bounds of the rectangle as computed by the RectItem.
     */
    public Rectangle getBounds() {
        return item.boundsOf(rect);
    }
}
