package diagram.view;

import java.util.ArrayList;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

/**
 * The node step PairIterator schedules: hands out the node and marks it reached; a group node's
 * children then get a PairIterator of their own, and the step is done once that has run.
 */
final class NodeStep implements PendingCheck {
    private final NodeScheduler owner;
    private final LayoutNode node;
    private boolean started;

    NodeStep(NodeScheduler owner, LayoutNode node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean hasMore() {
        // Only the first call does work; later calls end the step, which for a group node comes
        // after its children's PairIterator.
        if (started) return true;
        started = true;
        owner.visited.set(node.getIndex());
        owner.collect(node);
        // Non-group nodes, and any node when the owner has no tree, finish at once.
        if (owner.tree == null || !owner.tree.isGroupNode(node)) return true;
        ArrayList children = new ArrayList();
        for (NodeCursor nc = owner.tree.getChildren(node); nc.ok(); nc.next()) children.add(nc.current());
        // A group node without children also finishes at once; no empty PairIterator is queued.
        if (children.isEmpty()) return true;
        // False keeps this step pending until the queued child walk has run.
        owner.steps.add(new PairIterator(owner, children));
        return false;
    }
}
