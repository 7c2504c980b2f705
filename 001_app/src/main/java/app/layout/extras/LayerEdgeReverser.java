/*
 * During a graph traversal, marks each edge that runs from a higher layer number to a lower one.
 */
package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.Putter;
import graph.layout.GraphTraversal;

class LayerEdgeReverser
extends GraphTraversal {
    private final Mapping layerIds;
    private final Putter reversedEdges;

    LayerEdgeReverser(Mapping layerIds, Putter reversedEdges) {
        this.layerIds = layerIds;
        this.reversedEdges = reversedEdges;
    }

    @Override
    protected void onEdge(LayoutEdge edge, LayoutNode from, boolean outgoing) {
        // Edges within the same layer are not marked, and nothing is set to false, so earlier
        // entries stay.
        if (this.layerIds.getInt(edge.source()) > this.layerIds.getInt(edge.target())) {
            this.reversedEdges.put(edge, true);
        }
    }
}
