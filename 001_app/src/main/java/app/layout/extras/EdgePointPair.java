/*
 * Pairs a LayoutEdge with a Point2; both references are fixed at construction.
 */
package app.layout.extras;

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;

class EdgePointPair {
    final LayoutEdge edge;
    final Point2 point;

    EdgePointPair(LayoutEdge layoutEdge, Point2 point2) {
        this.edge = layoutEdge;
        this.point = point2;
    }
}
