package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * Processes the edges of a node whose source node has been visited,
 * as long as nothing is pending.
 */
final class SelectionIterator implements PendingCheck {
    private final EdgeCursor iterator;
    private final LayoutNode source;
    private final FileOptionSupport support;

    SelectionIterator(FileOptionSupport support, LayoutNode node) {
        this.support = support;
        this.source = node;
        iterator = node.newXCursor();
    }

    /**
     * Returns <code>true</code> once all edges of the node have been processed;
     * the node is then marked as visited.
     */
    public boolean hasMore() {
        // Resumes where the last call stopped, since the cursor lives in a field; edges are
        // processed only while nothing is pending.
        boolean state;
        while (true) {
            if (iterator.isValid()) {
                state = support.pending.isEmpty();

                if (Diagram.guard) break;

                if (state) {
                    LayoutEdge edge = iterator.current();

                    // An edge is processed only if not yet handled and its source node is already
                    // visited.
                    if (!edge.isHandled() && support.visited.get(edge.getSource().getIndex())) {
                        support.process(edge);
                    }
                    iterator.next();
                    continue;
                }
            }
            state = iterator.isValid();
            break;
        }
        if (!state) {
            // The node counts as visited once its cursor is exhausted.
            support.visited.set(source.getIndex());
        }
        return !iterator.isValid();
    }
}
