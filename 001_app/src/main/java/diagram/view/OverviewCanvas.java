package diagram.view;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * The drawing surface of an overview, placed inside the Canvas that shows the overview; mouse
 * positions on it are turned into graph coordinates through that Canvas.
 */
public class OverviewCanvas extends JComponent {
    /** The Canvas the surface is placed in; null while it is not placed in one. */
    Canvas view() {
        Container parent = getParent();
        // Only a direct Canvas parent counts; a Canvas further up does not.
        return parent instanceof Canvas ? (Canvas) parent : null;
    }

    /** The graph x of the surface's x (unchanged while the surface is not placed). */
    public double toModelX(int x) {
        Canvas view = view();
        // The surface's own x is added first, since toWorldX takes the Canvas's pixel position: x
        // 10 at getX 40 becomes 50.
        return view != null ? view.toWorldX(x + getX()) : x;
    }

    /** The graph y of the surface's y (unchanged while the surface is not placed). */
    public double toModelY(double y) {
        Canvas view = view();
        // Rounded to whole pixels before the offset: y 3.6 at getY 20 becomes 24.
        return view != null ? view.toWorldY((int) Math.round(y) + getY()) : y;
    }
}
