package diagram.view;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

/**
 * Schedules, one node at a time while nothing is pending, the edges coming into each node of the
 * snapshot (FilteredEdgeIterator, leaving out edges from the node's parent); done when the
 * snapshot is used up.
 */
final class SelectionCursor implements PendingCheck {
    private final NodeCollector collector;
    private final NodeCursor nodes;

    SelectionCursor(NodeCollector collector, TNodeList snapshot) {
        this.collector = collector;
        this.nodes = snapshot.toView();
    }

    public boolean proceed() {
        // True means done: the snapshot is used up.
        if (!nodes.ok()) return true;
        LayoutNode node = nodes.current();
        // The cursor advances before scheduling, so each node is handled once.
        nodes.next();
        // Without a hierarchy, the parent passed on is null.
        LayoutNode parent = collector.hierarchy != null ? collector.hierarchy.getParent(node) : null;
        collector.tasks.add(new FilteredEdgeIterator(collector, parent, node));
        // False because a task was just scheduled, so the caller should wait and ask again.
        return false;
    }
}
