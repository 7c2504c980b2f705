package app.layout.extras.routing;

import app.graph.Action2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

/**
 * yields minus half the height of a node
 */
public final class CenterOffsetMap extends Action2 {
    public double getDouble(Object key) {
        final LayoutNode node = (LayoutNode) key;
        // Example: a node of height 30 yields -15. The node's graph must be a LayoutGraph2.
        return -0.5 * ((LayoutGraph2) node.getGraph()).getNodeHeight(node);
    }
}
