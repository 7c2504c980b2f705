package diagram.view;

import app.geom.hull.Point2;

/** An end that is anchored at a node: its position and the offset of a point relative to it. */
public interface AnchorInfo {
    Point2 getOrigin();

    /**
     * Gives the point (x, y) as an offset from getOrigin.
     */
    Point2 relativeTo(double x, double y);
}
