/*
 * Applies the same test as EdgeOutsidePartialFilter while holding a route context: an edge passes
 * only if both endpoints and the edge are unmarked, and a null reader marks nothing.
 */
package app.chart.labels;

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import app.graph.Action2;

class EdgeOutsidePartialSetFilter extends Action2 {
    private final RouteContext routeContext;
    private final ValueReader node2IsPartial;
    private final ValueReader edge2IsPartial;

    EdgeOutsidePartialSetFilter(RouteContext s1, ValueReader s2, ValueReader s3) {
        routeContext = s1;
        node2IsPartial = s2;
        edge2IsPartial = s3;
    }

    public boolean getBool(Object o) {
        LayoutEdge edge = (LayoutEdge) o;
        return (node2IsPartial == null || !node2IsPartial.getBool(edge.source()) && !node2IsPartial.getBool(edge.target())) && (edge2IsPartial == null || !edge2IsPartial.getBool(edge));
    }
}
