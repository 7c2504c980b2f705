/*
 * Looks up target-side data for an edge, redirecting to the replacement edge when one is
 * registered.
 */
package layout.grouping;

import app.reflect.LayoutEdge;

// Provides the target-side data of an edge, or of the edge it stands for.
class TargetEdgeMap extends app.graph.Action2 {

    private final GroupingMappings outer;

    TargetEdgeMap(GroupingMappings outer) {
        this.outer = outer;
    }

    public Object get(Object edge) {
        if (edge instanceof LayoutEdge) {
            LayoutEdge e = (LayoutEdge) edge;
            LayoutEdge sf = (LayoutEdge) GroupingMappings.getEdgeReplacements(outer).get(e);
            LayoutEdge sr = (LayoutEdge) GroupingMappings.getReplacedEdges(outer).get(e);
            // With no replacement, the edge's own data is returned. With a replacement, data is
            // returned only when the replaced-edges entry for e is e itself; otherwise the result
            // is null, as it is for non-edges.
            if (sf == null) {
                return GroupingMappings.getTargetData(outer).get(e);
            } else if (e == sr) {
                return GroupingMappings.getTargetData(outer).get(sf);
            }
        }
        return null;
    }
}
