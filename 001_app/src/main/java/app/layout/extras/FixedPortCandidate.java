/*
 * An EdgeRoute from start to end with the given thickness that reports kind 3.
 */
package app.layout.extras;

import app.geom.hull.Point2;

class FixedPortCandidate extends EdgeRoute {
    FixedPortCandidate(Point2 start, Point2 end, double thickness) {
        super(null, start, end, thickness, 0.0);
    }

    public int getKind() {
        return 3;
    }
}
