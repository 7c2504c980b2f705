/*
 * Builds iterators over a Graph2's elements. The bits of the what argument decide whether a
 * label-side iterator (mask 81), a handle-side iterator (mask 46), both, or none is used. When the
 * graph has an EditModel, includeHandles selects one of four model-aware iterators, chosen by
 * reversed and the direction. Otherwise includeLabels decides whether the EditModel is passed to
 * the LabelIterator. forward and backward differ only in the direction flag they pass down.
 */
package diagram.view;

import java.util.Iterator;

import app.graph.grouping.EditModel;

public class ElementIteratorFactory implements NodeLayout2 {
    /**
     * One shared instance is returned for every request that matches neither mask.
     */
    private static final Iterator EMPTY_ITERATOR = new EmptyIterator();
    private boolean reversed = false;
    private boolean includeLabels = true;
    private boolean includeHandles = false;


    public ElementIteratorFactory() {
    }

    public boolean isReversed() {
        return this.reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean isIncludeLabels() {
        return this.includeLabels;
    }

    public void setIncludeLabels(boolean includeLabels) {
        this.includeLabels = includeLabels;
    }

    public boolean isIncludeHandles() {
        return this.includeHandles;
    }

    public void setIncludeHandles(boolean includeHandles) {
        this.includeHandles = includeHandles;
    }

    public Iterator forward(Graph2 g, int what) {
        return this.createIterator(g, what, true);
    }

    public Iterator backward(Graph2 g, int what) {
        return this.createIterator(g, what, false);
    }

    private Iterator createIterator(Graph2 g, int what, boolean fwd) {
        EditModel model = EditModel.forGraph(g);
        // The masks 81 and 46 share no bits. For example, what=3 gives 3&81=1 and 3&46=2, so this
        // combined branch runs.
        if ((what & 81) != 0 && (what & 46) != 0) {
            // includeHandles takes precedence over includeLabels. With a model, the four iterators
            // are chosen from reversed and fwd alone.
            if (model != null && this.includeHandles) {
                if (this.reversed) {
                    return fwd ? new GroupHierarchy(g, model, what) : new NodeCollector(g, model, what);
                } else {
                    return fwd ? new FileOptionSupport(g, model, what) : new ReversedIterator(g, model, what);
                }
            } else if (model != null && this.includeLabels) {
                // The third argument is reversed XOR fwd: forward with reversed off gives true,
                // backward gives false, and setting reversed swaps both.
                return new ChainedIterator(new LabelIterator(g, model, what, fwd), new HandleIterator(g, what, fwd), this.reversed ^ fwd);
            } else {
                return new ChainedIterator(new LabelIterator(g, what, fwd), new HandleIterator(g, what, fwd), this.reversed ^ fwd);
            }
        } else if ((what & 81) != 0) {
            // The EditModel reaches the LabelIterator only when a model exists and includeLabels
            // is set.
            return model != null && this.includeLabels ? new LabelIterator(g, model, what, fwd) : new LabelIterator(g, what, fwd);
        } else if ((what & 46) != 0) {
            return new HandleIterator(g, what, fwd);
        } else {
            // Reached when what has no bit in either mask, for example what=0.
            return EMPTY_ITERATOR;
        }
    }

}
