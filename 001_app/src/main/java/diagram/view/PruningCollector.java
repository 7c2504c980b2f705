package diagram.view;

import app.graph.grouping.EditModel;
import app.reflect.LayoutNode;

/** A hierarchy walk whose steps hand it the edges they keep (PruningEdgeIterator's owner). */
abstract class PruningCollector extends AbstractHierarchy {
    /**
     * Both constructors hand their arguments unchanged to AbstractHierarchy.
     */
    PruningCollector(Graph2 graph, EditModel model, int what) {
        super(graph, model, what);
    }

    PruningCollector(AbstractHierarchy parent, LayoutNode root) {
        super(parent, root);
    }
}
