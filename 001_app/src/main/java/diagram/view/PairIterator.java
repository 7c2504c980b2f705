/*
 * Turns each node in a list into scheduled steps. While the owner's pending set stays empty, each
 * hasMore call adds a NodeStep and a PruningEdgeIterator for the next node to the owner's steps.
 * Steps that report being finished at once are removed again. index is kept between calls, so a
 * call that stops because pending work appeared picks up at the same node next time.
 */
package diagram.view;

import java.util.ArrayList;
import app.reflect.LayoutNode;

final class PairIterator implements PendingCheck
{
    private final ArrayList items;
    private final NodeScheduler owner;
    /**
     * Position of the next node to schedule; it only grows.
     */
    private int index;
    
    PairIterator(final NodeScheduler owner, final ArrayList items) {
        this.owner = owner;
        this.items = items;
    }
    
    public boolean hasMore() {
        final boolean altFlow = Diagram.altFlow;
        final int size = this.items.size();
        int position = 0;
        boolean added = false;
        while (true) {
            if (this.index >= size) {
                position = this.index;
                break;
            }
            final boolean empty = this.owner.pending.isEmpty();
            if (altFlow) {
                position = (empty ? 1 : 0);
                break;
            }
            if (empty) {
                added = true;
                final LayoutNode layoutNode = (LayoutNode)this.items.get(this.index);
                final NodeStep step = new NodeStep(this.owner, layoutNode);
                this.owner.steps.add(step);
                final PruningEdgeIterator pruningEdgeIterator = new PruningEdgeIterator(this.owner, layoutNode);
                // The pruning iterator is added at this position, right after the NodeStep.
                final int stepIndex = this.owner.steps.size();
                this.owner.steps.add(pruningEdgeIterator);
                // A pruning iterator whose hasMore returns true at once is removed. If pending is
                // still empty and the NodeStep also returns true, the NodeStep, now last in the
                // list, is removed as well.
                if (pruningEdgeIterator.hasMore()) {
                    this.owner.steps.remove(stepIndex);
                    if (this.owner.pending.isEmpty() && step.hasMore()) {
                        this.owner.steps.remove(this.owner.steps.size() - 1);
                        added = false;
                    }
                }
                ++this.index;
                if (altFlow) {
                    position = this.index;
                    break;
                }
                continue;
            }
            position = this.index;
            break;
        }
        // True only once every node is scheduled and the last node handled in this call left no
        // step. Example: with 3 nodes and index at 3 after a node whose steps were both removed,
        // it returns true; if that node kept a step, or pending stopped the walk earlier, it
        // returns false.
        return position > size - 1 && !added;
    }
}
