/*
 * When asked hasMore, records the node's index in the collector's lastIndex, has the collector
 * collect the node, and always reports true.
 */
package diagram.view;

import app.reflect.LayoutNode;

final class NodeEdit implements PendingCheck {
    private final LayoutNode node;
    private final NodeCollector collector;

    NodeEdit(NodeCollector nodeCollector, LayoutNode node1) {
        this.collector = nodeCollector;
        this.node = node1;
    }

    public boolean hasMore() {
        collector.lastIndex.set(node.getIndex());
        collector.collect(node);
        return true;
    }
}
