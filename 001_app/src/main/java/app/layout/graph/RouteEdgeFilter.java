/*
 * Answers true for exactly the edges in the set given at construction.
 */
package app.layout.graph;

import app.graph.Action2;

import java.util.HashSet;

/**
 * Filter class used to determine which edges to route.
 */
class RouteEdgeFilter extends Action2 {
    /**
     * The set is held by reference, so later changes to it change the answers.
     */
    private final HashSet edgesToRoute;

    private final GraphBuilder builder;

    RouteEdgeFilter(GraphBuilder builder, HashSet edgesToRoute) {
        this.builder = builder;

        this.edgesToRoute = edgesToRoute;
    }

    public boolean getBool(Object edge) {
        return this.edgesToRoute.contains(edge);
    }
}
