package diagram.view;

import app.graph.grouping.EditModel;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

/**
 * The hierarchy walk ElementIteratorFactory uses backward when it is reversed: every node below
 * the root (NodeTraversal, with the edges of group nodes), then the edges that come into the nodes
 * the walk started with (SelectionCursor).
 */
class NodeCollector extends AbstractHierarchy {
    NodeCollector(Graph2 graph, EditModel model, int what) {
        super(graph, model, what);
    }

    void registerBehavior() {
        tasks.add(new SelectionCursor(this, snapshotOf(this)));
        tasks.add(new NodeTraversal(this));
    }

    /** The nodes below the collector's root when the walk starts. */
    static TNodeList snapshotOf(NodeCollector c) {
        TNodeList nodes = new TNodeList();
        for (java.util.Iterator it = c.graph.nodesUnder(root(c)); it.hasNext(); ) nodes.add((LayoutNode) it.next());
        return nodes;
    }
}
