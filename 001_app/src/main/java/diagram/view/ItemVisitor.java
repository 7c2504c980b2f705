package diagram.view;

import app.reflect.Graph2;

/** Visits the graphs of a hierarchy one by one (an edit history attaches to or detaches from each). */
public interface ItemVisitor {
    /**
     * Receives one graph per call; what happens to it is up to the visitor.
     */
    void visitItem(Graph2 graph);
}
