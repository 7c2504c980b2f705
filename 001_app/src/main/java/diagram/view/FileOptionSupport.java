package diagram.view;

import java.util.ArrayList;

import app.graph.grouping.EditModel;
import app.reflect.NodeCursor;

/**
 * The hierarchy walk ElementIteratorFactory uses forward when it is not reversed: each node of the
 * hierarchy, top down, after it the edges whose other end came before (PairIterator).
 */
class FileOptionSupport extends NodeScheduler {
    FileOptionSupport(Graph2 graph, EditModel model, int what) {
        super(graph, model, what);
    }

    void registerBehavior() {
        ArrayList top = new ArrayList();
        // Without a hierarchy tree every node of the graph is top level; with one, only the root's
        // children are.
        NodeCursor nc = tree != null ? tree.getChildren(root) : graph.nodes();
        for (; nc.ok(); nc.next()) top.add(nc.current());
        // A single step walks all the collected top nodes.
        steps.add(new PairIterator(this, top));
    }
}
