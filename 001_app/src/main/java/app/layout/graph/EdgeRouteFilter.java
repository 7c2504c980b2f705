package app.layout.graph;

import app.graph.Action2;

import java.util.HashSet;

/**
 * Action2 which reports whether an edge is among the edges to route.
 */
class EdgeRouteFilter extends Action2 {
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
