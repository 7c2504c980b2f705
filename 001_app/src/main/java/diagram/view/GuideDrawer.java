package diagram.view;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** Draws the marks of the snap guides. */
final class GuideDrawer {
    private static final double HANDLE = 5;

    private GuideDrawer() {
    }

    /** A small filled square centred on the point. */
    static void drawHandle(Graphics2D g, double x, double y) {
        // With HANDLE 5 the square spans x - 2.5 to x + 2.5, and the same in y.
        g.fill(new Rectangle2D.Double(x - HANDLE / 2, y - HANDLE / 2, HANDLE, HANDLE));
    }
}
