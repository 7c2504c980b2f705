package diagram.view;

import app.graph.grouping.EditModel;
import app.reflect.LayoutNode;

/** A hierarchy walk that schedules a node step and an edge step for each node (PairIterator's owner). */
abstract class NodeScheduler extends PruningCollector {
    /**
     * All three arguments go on to PruningCollector unchanged.
     */
    NodeScheduler(Graph2 graph, EditModel model, int what) {
        super(graph, model, what);
    }

    /**
     * A walk below root within the parent's walk; both arguments go on unchanged.
     */
    NodeScheduler(AbstractHierarchy parent, LayoutNode root) {
        super(parent, root);
    }
}
