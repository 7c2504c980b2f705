/*
 * Goes through a node's edges from last to first and hands each one to the owner scheduler through
 * process. Each hasMore call carries on from where the cursor stopped, and stops as soon as the
 * owner's pending set is no longer empty. It returns true when the cursor is used up, and false
 * when it stopped with edges left and work pending.
 */
package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

final class ItemCursorIterator implements PendingCheck
{
    private final EdgeCursor cursor;
    private final EdgeScheduler owner;
    
    ItemCursorIterator(final EdgeScheduler owner, final LayoutNode layoutNode) {
        this.owner = owner;
        (this.cursor = layoutNode.newYCursor()).toLast();
    }
    
    public boolean hasMore() {
        final boolean altFlow = Diagram.altFlow;
        boolean state;
        while (true) {
            if (!this.cursor.ok()) {
                state = this.cursor.ok();
                break;
            }
            final boolean empty = this.owner.pending.isEmpty();
            if (altFlow) {
                state = empty;
                break;
            }
            if (empty) {
                final LayoutEdge edge = this.cursor.edge();
                // An edge is processed only if its source node's index is not yet marked in
                // visited, or if the edge is forced.
                if (!this.owner.visited.get(edge.source().index()) || edge.isForced()) {
                    this.owner.process(edge);
                }
                this.cursor.prev();
                if (altFlow) {
                    state = this.cursor.ok();
                    break;
                }
                continue;
            }
            state = this.cursor.ok();
            break;
        }
        return !state;
    }
}
