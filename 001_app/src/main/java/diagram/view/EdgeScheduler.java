package diagram.view;

import app.graph.grouping.EditModel;
import app.reflect.LayoutNode;

/** A hierarchy walk whose steps hand it edges to follow (ItemCursorIterator's owner). */
abstract class EdgeScheduler extends AbstractHierarchy {
    /**
     * Both constructors only pass their arguments to AbstractHierarchy; the class adds no state.
     */
    EdgeScheduler(Graph2 graph, EditModel model, int what) {
        super(graph, model, what);
    }

    EdgeScheduler(AbstractHierarchy parent, LayoutNode root) {
        super(parent, root);
    }
}
