package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;

/**
 * An edit that removes the counterparts of its removed edges from another graph. Edges the
 * target's filter does not let go are kept.
 */
final class EdgeEvent extends ListBackedItem {
    private final GraphHost host;

    EdgeEvent(GraphHost host, Graph2 parent) {
        super(parent);
        this.host = host;
    }

    EdgeEvent(GraphHost host, Graph2 parent, LayoutEdge edge) {
        super(parent, edge);
        this.host = host;
    }

    public void apply(Graph2 target) {
        remove(target, null);
    }

    public GraphEdit applyAndRecord(Graph2 target) {
        // The record is built on target, so the edges it collects are edges of target.
        EdgeEvent removed = new EdgeEvent(host, target);
        remove(target, removed);
        return removed;
    }

    private void remove(Graph2 target, EdgeEvent removed) {
        EditFilter filter = GraphHost.getRemovalFilter(host, target);
        for (EdgeCursor ec = children.toView(); ec.isValid(); ec.next()) {
            LayoutEdge current = ec.current();
            // With no filter every edge goes; an edge the filter refuses is skipped and stays.
            if (filter != null && !filter.acceptRemoval(current)) continue;
            LayoutEdge edge = GraphHost.lookupEdge(host, graph, current, target);
            // The counterpart must exist and still belong to target; one already removed or in
            // another graph is skipped.
            if (edge != null && edge.getGraph() == target) {
                target.removeEdge(edge);
                // Only edges actually removed are recorded.
                if (removed != null) removed.addItem(edge);
            }
        }
    }
}
