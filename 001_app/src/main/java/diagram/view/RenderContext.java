package diagram.view;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/** The context of painting a view's decorations, with the drawing helpers they share. */
public class RenderContext {
    /** A line in world coordinates (no rounding to pixels). */
    static void drawLine(Graphics2D gfx, double x1, double y1, double x2, double y2) {
        // Line2D.Double keeps fractional coordinates, unlike Graphics.drawLine, which takes ints.
        gfx.draw(new Line2D.Double(x1, y1, x2, y2));
    }
}
