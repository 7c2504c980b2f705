/*
 * Appends each node the traversal discovers to the owner's layer list, at the layer index the
 * owner's layer mapping gives for it.
 */
package app.layout.extras.routing;

import app.reflect.LayoutNode;
import graph.layout.GraphTraversal;

class ChannelAssigner extends GraphTraversal {
    private final NodeData owner;

    ChannelAssigner(NodeData owner) {

        this.owner = owner;
    }

    protected void onDiscover(LayoutNode node, int order) {
        int layer = NodeData.getLayerMap(owner).getInt(node);
        owner.layers[layer].add(node);
    }
}
