package diagram.view;

import app.reflect.LayoutNode;

/**
 * The step NodeTraversal adds for a group node: the group's edges (NodeEdgeIterator). Redundant
 * when the group has no edges; done once the edge step has run.
 */
final class GroupEdit implements PendingCheck {
    private final NodeCollector collector;
    private final LayoutNode node;
    private boolean started;

    GroupEdit(NodeCollector collector, LayoutNode node) {
        this.collector = collector;
        this.node = node;
    }

    public boolean proceed() {
        // Done once the edge step was added, or at once when the group has no edges, so the step
        // is added at most once.
        if (started || node.degree() == 0) return true;
        started = true;
        collector.actions.add(new NodeEdgeIterator(collector, node));
        return false;
    }
}
