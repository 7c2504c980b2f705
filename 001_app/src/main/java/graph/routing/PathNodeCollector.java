/*
 * Records the nodes a graph traversal reaches into a shared TNodeList, adding a node when it is
 * discovered, when it is finished, and when the traversal backtracks across an edge to the
 * opposite node.
 */
package graph.routing;

import graph.layout.GraphTraversal;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

class PathNodeCollector extends GraphTraversal {
    private final PathRouter outer;
    private final TNodeList nodePath;
    LayoutNode lastNode;

    PathNodeCollector(final PathRouter outer, final TNodeList nodePath) {
        this.outer = outer;
        this.nodePath = nodePath;
    }

    protected void onDiscover(final LayoutNode node, final int u) {
        this.nodePath.add(node);
        this.lastNode = node;
    }

    protected void onFinish(final LayoutNode node, final int u, final int w) {
        // lastNode suppresses back-to-back repeats: a node finished right after its discovery, or
        // after a backtrack to it, is not added again.
        if (this.lastNode != node) {
            this.nodePath.add(node);
        }

        this.lastNode = node;
    }

    protected void onBacktrack(final LayoutEdge edge, final LayoutNode node) {
        final LayoutNode other = edge.opposite(node);
        if (this.lastNode != other) {
            this.nodePath.add(other);
        }

        this.lastNode = other;
    }
}
