/*
 * Declares four measurements, one per side, taken from a rectangle.
 */
package graph.routing;

import app.geom.hull.Rect;

interface DistanceMetric {
    double getLeft(Rect bounds);
    double getRight(Rect bounds);
    double getTop(Rect bounds);
    double getBottom(Rect bounds);
}
