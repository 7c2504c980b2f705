package app.layout.graph;

import app.util.DataMap;

import java.util.HashSet;

/**
 * DataMap which reports whether an edge is among the edges to route.
 */
class EdgeRouteFilter extends DataMap {
    private final HashSet edgesToRoute;

    private final GraphBuilder builder;

    EdgeRouteFilter(GraphBuilder builder, HashSet edgesToRoute) {
        this.builder = builder;

        this.edgesToRoute = edgesToRoute;
    }

    public boolean getBool(Object key) {
        return edgesToRoute.contains(key);
    }
}
