package diagram.view;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import graph.routing.RouterSettings;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

/**
 * Implementation to emulate layout behaviour with routing functionality for edges.
 */
class RoutingLayout implements Layout {

    private final RouterSettings router;

    RoutingLayout(RouterSettings router) {
        this.router = router;
    }

    /**
     * Always returns true.
     */
    public boolean canLayout(LayoutGraph2 graph) {
        // Accepts any graph, so this layout is never skipped by a capability check.
        return true;
    }

    /**
     * Runs the router with an edge type data provider and restores
     * the edges of the routed type afterwards.
     */
    public void doLayout(LayoutGraph2 graph) {
        ValueReader edgeType = graph.getValueReader(GraphBuilder2.EDGE_TYPE_KEY);
        // The router reads edge types through ROUTER_KEY during its run; the provider is removed
        // right after so it does not outlive this call.
        graph.setDataProvider(GraphBuilder2.ROUTER_KEY, new TypeDataProvider(this, edgeType));

        router.doLayout(graph);

        graph.removeDataProvider(GraphBuilder2.ROUTER_KEY);

        // cleanup; restore the edges of the routed type
        for (EdgeCursor edges = graph.getEdges(); edges.isValid(); ) {
            LayoutEdge edge = edges.current();
            if (edgeType.get(edge) == GraphBuilder2.ROUTED_TYPE) {
                LayoutUtils.restoreEdge(graph, edge);
            }
            edges.next();
            if (Diagram.guard) break;
        }
    }
}
