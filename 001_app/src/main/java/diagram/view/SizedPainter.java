package diagram.view;

import java.awt.Graphics2D;

import app.geom.hull.DoublePoint;

/** Paints a labelled body into a box and says the sizes it needs. */
public abstract class SizedPainter {
    public abstract DoublePoint getMinimumSize(ClassLookup lookup);

    public abstract DoublePoint getPreferredSize(ClassLookup lookup);

    public abstract void paintBody(ClassLookup lookup, Graphics2D graphics, double x, double y, double width, double height);

    public abstract void paintLabel(ClassLookup lookup, Graphics2D graphics, double x, double y, double width, double height);

    /** The size as given; no size at all when there is none. */
    protected DoublePoint resolveSize(ClassLookup lookup, DoublePoint size) {
        // Null becomes a new 0 by 0 size, so callers never get null back; other sizes are returned
        // as they are.
        return size != null ? size : new DoublePoint(0, 0);
    }
}
