package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * An edit that gives the counterparts of its edges in another graph the counterparts of the ends
 * the edges were changed to. An edge whose counterpart or new ends are not in the target stays as
 * it is.
 */
final class EdgeRemoval extends ListBackedItem {
    private final GraphHost host;

    EdgeRemoval(GraphHost host, Graph2 parent) {
        super(parent);
        this.host = host;
    }

    EdgeRemoval(GraphHost host, Graph2 parent, LayoutEdge edge) {
        super(parent, edge);
        this.host = host;
    }

    public void apply(Graph2 target) {
        change(target, null);
    }

    public GraphEdit applyAndRecord(Graph2 target) {
        // The record is built on target, so the edges it collects are edges of target.
        EdgeRemoval changed = new EdgeRemoval(host, target);
        change(target, changed);
        return changed;
    }

    private void change(Graph2 target, EdgeRemoval changed) {
        for (EdgeCursor ec = children.toView(); ec.isValid(); ec.next()) {
            LayoutEdge edge = ec.current();
            LayoutEdge edge2 = GraphHost.resolveEdge(host, graph, edge, target);
            LayoutNode source = GraphHost.resolveNode(host, graph, edge.source(), target);
            LayoutNode sink = GraphHost.resolveNode(host, graph, edge.target(), target);
            // Skipped unless the edge and both resolved ends exist and belong to target.
            if (edge2 == null || edge2.getGraph() != target || source == null || source.getGraph() != target
                    || sink == null || sink.getGraph() != target) continue;
            // Changed only when an end differs, so an edge already on those ends is left
            // untouched.
            if (edge2.source() != source || edge2.target() != sink) target.changeEdge(edge2, source, sink);
            // Recorded even when no change was needed, so the record lists every counterpart that
            // now has the resolved ends.
            if (changed != null) changed.addItem(edge2);
        }
    }
}
