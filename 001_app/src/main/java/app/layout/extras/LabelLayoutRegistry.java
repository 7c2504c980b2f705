/*
 * Records which label layouts belong to which node or edge of a CachedGraph and keeps two views in
 * step: a per-element array in nodePorts or edgePorts, and a reverse map from each label layout to
 * its element in portNodes or portEdges. The add methods check the reverse map for duplicates,
 * grow the element's array by one, and then register the reverse entry. Every helper casts the
 * graph it gets to CachedGraph.
 */
package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

class LabelLayoutRegistry extends LabelLayoutStore {
    /**
     * The graph whose maps hold all the registrations; getOwner returns it on every call.
     */
    private final CachedGraph owner;

    private LabelLayoutRegistry(CachedGraph labelLayoutGraph) {
        this.owner = labelLayoutGraph;
    }

    public LayoutGraph2 getOwner() {
        return this.owner;
    }

    /**
     * A label layout already present in portNodes, under any node, is refused with
     * IllegalArgumentException before any state changes.
     */
    public void addNodeLabelLayout(LayoutNode layoutNode, NodeLabelLayout2 nodeLabelLayout) {
        LayoutGraph2 graph = getOwner();
        try {
            if (containsNodeLabelLayout(graph, nodeLabelLayout))
                throw new IllegalArgumentException("NodeLabelLayout already added!");
        } catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
        // A node with no array yet is treated as having an empty one.
        NodeLabelLayout2[] nodeLabelLayouts = getNodeLabelLayouts(graph, layoutNode);
        if (nodeLabelLayouts == null)
            nodeLabelLayouts = new NodeLabelLayout2[0];
        // The new array is one slot longer; a node holding two layouts gets a three-slot array
        // with the new one at index 2.
        NodeLabelLayout2[] extendedLayouts = new NodeLabelLayout2[nodeLabelLayouts.length + 1];
        storeNodeLabelLayouts(graph, layoutNode, extendedLayouts);
        System.arraycopy(nodeLabelLayouts, 0, extendedLayouts, 0, nodeLabelLayouts.length);
        extendedLayouts[nodeLabelLayouts.length] = nodeLabelLayout;
        // The reverse entry is registered last, and once it is in place a later add of the same
        // layout is refused.
        storeNodeLabelLayout(graph, layoutNode, nodeLabelLayout);
    }

    public void addEdgeLabelLayout(LayoutEdge layoutEdge, EdgeLabelLayout2 edgeLabelLayout) {
        LayoutGraph2 graph = getOwner();
        try {
            if (containsEdgeLabelLayout(graph, edgeLabelLayout))
                throw new IllegalArgumentException("EdgeLabelLayout already added!");
        } catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
        // Same steps as for nodes, using edgePorts and portEdges; an edge with one label gets a
        // two-slot array with the new one at index 1.
        EdgeLabelLayout2[] edgeLabelLayouts = getEdgeLabelLayouts(graph, layoutEdge);
        if (edgeLabelLayouts == null)
            edgeLabelLayouts = new EdgeLabelLayout2[0];
        EdgeLabelLayout2[] extendedLayouts = new EdgeLabelLayout2[edgeLabelLayouts.length + 1];
        storeEdgeLabelLayouts(graph, layoutEdge, extendedLayouts);
        System.arraycopy(edgeLabelLayouts, 0, extendedLayouts, 0, edgeLabelLayouts.length);
        extendedLayouts[edgeLabelLayouts.length] = edgeLabelLayout;
        storeEdgeLabelLayout(graph, layoutEdge, edgeLabelLayout);
    }

    private void storeNodeLabelLayout(LayoutGraph2 layoutGraph, LayoutNode layoutNodeLabelStorage, NodeLabelLayout2 nodeLabelLayout) {
        ((CachedGraph) layoutGraph).portNodes.put(nodeLabelLayout, layoutNodeLabelStorage);
    }

    private boolean containsNodeLabelLayout(LayoutGraph2 layoutGraph, NodeLabelLayout2 nodeLabelLayout) {
        return ((CachedGraph) layoutGraph).portNodes.containsKey(nodeLabelLayout);
    }

    private void storeEdgeLabelLayout(LayoutGraph2 layoutGraph, LayoutEdge layoutEdgeLabelStorage, EdgeLabelLayout2 edgeLabelLayout) {
        ((CachedGraph) layoutGraph).portEdges.put(edgeLabelLayout, layoutEdgeLabelStorage);
    }

    private boolean containsEdgeLabelLayout(LayoutGraph2 layoutGraph, EdgeLabelLayout2 edgeLabelLayout) {
        return ((CachedGraph) layoutGraph).portEdges.containsKey(edgeLabelLayout);
    }

    void storeNodeLabelLayouts(LayoutGraph2 layoutGraph, LayoutNode layoutNode, NodeLabelLayout2[] nodeLabelLayouts) {
        ((CachedGraph) layoutGraph).nodePorts.set(layoutNode, nodeLabelLayouts);
    }

    NodeLabelLayout2[] getNodeLabelLayouts(LayoutGraph2 layoutGraph, LayoutNode layoutNode) {
        return (NodeLabelLayout2[]) ((CachedGraph) layoutGraph).nodePorts.get(layoutNode);
    }

    /**
     * Drops only the label-to-node entry, which lets the same layout be added again; the node's
     * array is left unchanged.
     */
    void removeNodeLabelLayout(LayoutGraph2 layoutGraph, NodeLabelLayout2 nodeLabelLayout) {
        ((CachedGraph) layoutGraph).portNodes.remove(nodeLabelLayout);
    }

    void storeEdgeLabelLayouts(LayoutGraph2 layoutGraph, LayoutEdge layoutEdge, EdgeLabelLayout2[] edgeLabelLayouts) {
        ((CachedGraph) layoutGraph).edgePorts.set(layoutEdge, edgeLabelLayouts);
    }

    EdgeLabelLayout2[] getEdgeLabelLayouts(LayoutGraph2 layoutGraph, LayoutEdge layoutEdge) {
        return (EdgeLabelLayout2[]) ((CachedGraph) layoutGraph).edgePorts.get(layoutEdge);
    }

    /**
     * As for nodes, only the label-to-edge entry is removed.
     */
    void removeEdgeLabelLayout(LayoutGraph2 layoutGraph, EdgeLabelLayout2 edgeLabelLayout) {
        ((CachedGraph) layoutGraph).portEdges.remove(edgeLabelLayout);
    }

    /**
     * The second argument is not used.
     */
    LabelLayoutRegistry(CachedGraph labelLayoutGraph, ConstructorMarker nodeHullGenerator) {
        this(labelLayoutGraph);
    }
}
