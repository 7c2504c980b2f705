/*
 * Adapts a RoutePoint to the NodeSource interface: the point's bounds serve as its node, and
 * toString shows its name followed by those bounds.
 */
package graph.routing;

import app.geom.hull.NodeSource;
import app.geom.hull.Rect;

/**
 * Stores a client source with its node.
 */
class DescribedRoute implements NodeSource {
    private final RoutePoint source;

    DescribedRoute(RoutePoint source) {
        this.source = source;
    }

    public Rect getNode() {
        return source.getBounds();
    }

    public String toString() {
        return source.getName() + " (" + source.getBounds() + ")";
    }
}
