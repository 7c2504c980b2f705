package diagram.view;

import app.geom.hull.Point2;

/** A snap line that binds a segment end to a hinge (a point the segment turns around). */
public class Hinge extends Ray {
    /**
     * Adds nothing to Ray; the type alone marks the line as a hinge.
     */
    public Hinge(Point2 origin, double min, double max, int orientation, double weight, Object userData) {
        super(origin, min, max, orientation, weight, userData);
    }
}
