package graph.routing;

import app.reflect.LayoutEdge;

/**
 * Associates an edge with its routing information.
 */
class EdgeRequest {
    /**
     * These fields are package-visible and mutable, so other routing classes may reassign them
     * after construction.
     */
    LayoutEdge edge;
    EdgeInfo info;

    /**
     * Kept for the owning context. Only the constructor uses it.
     */
    private final RoutingContext owner;

    /**
     * Creates a new request for an edge.
     * @param owner the owning context
     * @param edge the edge
     * @param information the information for the edge
     */
    public EdgeRequest(RoutingContext owner, LayoutEdge edge, EdgeInfo information) {
        this.owner = owner;

        this.edge = edge;
        this.info = information;
    }
}
