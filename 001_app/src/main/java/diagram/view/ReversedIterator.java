package diagram.view;

import app.graph.grouping.EditModel;

/** The hierarchy walk ElementIteratorFactory uses backward when it is not reversed. */
class ReversedIterator extends GroupExpansion {
    /**
     * Passes its arguments unchanged to GroupExpansion and adds nothing else.
     */
    ReversedIterator(Graph2 graph, EditModel model, int what) {
        super(graph, model, what);
    }
}
