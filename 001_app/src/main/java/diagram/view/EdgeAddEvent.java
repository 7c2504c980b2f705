/*
 * Restores a stored list of edges into another graph and can record the edges it ends up with in a
 * new event. Edges whose counterpart was removed from newParent are reinserted in place. Edges
 * without a counterpart, with a counterpart in another graph, or whose ends are missing are copied
 * in one SubgraphCopier pass. When recording, a second pass resolves each stored edge in newParent
 * and adds each match to the new event.
 */
package diagram.view;

import app.graph.NetworkConfig;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;

final class EdgeAddEvent extends ListBackedItem {

    private final GraphHost host;

    EdgeAddEvent(GraphHost host, Graph2 parent) {
        super(parent);
        this.host = host;
    }

    EdgeAddEvent(GraphHost host, Graph2 parent, LayoutEdge edge) {
        super(parent, edge);
        this.host = host;
    }

    /**
     * Returns a new event bound to newParent that lists the stored edges as they exist there after
     * the restore.
     */
    public GraphEdit applyAndRecord(Graph2 newParent) {
        EdgeAddEvent in = new EdgeAddEvent(host, newParent);
        removeEdgeList(newParent, in);
        return in;
    }

    public void apply(Graph2 newParent) {
        removeEdgeList(newParent, null);
    }

    /**
     * edgeTK may be null; then the edges are only restored and nothing is recorded.
     */
    private void removeEdgeList(Graph2 newParent, EdgeAddEvent edgeTK) {
        //reinsert the edges into newParent first
        boolean loopFlag = Diagram.loopFlag;
        XNodeList edges = new XNodeList();
        EdgeCursor cursor0 = children.toView();
        LayoutEdge edge0 = null;
        LayoutEdge newEdge = null;
        while (cursor0.isValid()) {
            edge0 = cursor0.current();
            // A null result means newParent has no counterpart for this edge, so the stored edge
            // is queued for copying.
            newEdge = GraphHost.lookupEdge(host, graph, edge0, newParent);
            if (newEdge == null) {
                edges.add(edge0);
            } else if (newEdge.getGraph() == null) {
                //make sure its end nodes are in the graph
                LayoutNode from = newEdge.source();
                LayoutNode to = newEdge.target();
                // A removed counterpart can be reinserted only when both of its end nodes are
                // already in newParent; otherwise the stored edge is copied instead.
                if (from != null && from.getGraph() == newParent
                        && to != null && to.getGraph() == newParent) {
                    newParent.reInsertEdge(newEdge);
                } else {
                    edges.add(edge0);
                }
            } else if (newEdge.getGraph() != newParent) {
                // A counterpart that belongs to a different graph cannot be reused, so the stored
                // edge is copied.
                edges.add(edge0);
            }
            cursor0.next();
            if (loopFlag) break;
        }

        // All unresolved edges are copied in one batch with the target's network config and
        // removal filter.
        if (!edges.isEmpty()) {
            NetworkConfig nc = GraphHost.getNetworkConfig(host, newParent);
            SubgraphCopier copy = new SubgraphCopier(host,
                    nc,
                    GraphHost.getRemovalFilter(host, newParent));
            copy.copyEdges(graph,
                    edges.toView(),
                    newParent,
                    null);
        }

        if (edgeTK == null) return;
        // This pass runs after copying, so copied edges resolve as well; stored edges that still
        // have no counterpart are not recorded.
        cursor0 = children.toView();
        while (cursor0.isValid()) {
            edge0 = GraphHost.resolveEdge(host, graph, cursor0.current(), newParent);
            newEdge = edge0;
            if (newEdge != null) {
                edgeTK.addItem(edge0);
            }
            cursor0.next();
            if (loopFlag) break;
        }
    }
}
