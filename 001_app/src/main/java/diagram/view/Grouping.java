package diagram.view;

import app.graph.grouping.EditModel;
import app.reflect.LayoutNode;

/** A hierarchy walk whose steps hand it group nodes (PendingIterator's owner). */
abstract class Grouping extends EdgeScheduler {
    /**
     * Starts a top-level walk over the graph; the other constructor starts one nested in a parent
     * walk.
     */
    Grouping(Graph2 graph, EditModel model, int what) {
        super(graph, model, what);
    }

    Grouping(AbstractHierarchy parent, LayoutNode root) {
        super(parent, root);
    }
}
