package graph.routing;

import app.reflect.LayoutEdge;
import java.util.List;

/**
 * Abstracts queries for edges of a graph.
 */
interface EdgeQuery {
    /**
     * Returns the candidate list for routing the given edge.
     */
    List getCandidates(LayoutEdge edge);
    boolean isRoutable(LayoutEdge edge);
}
