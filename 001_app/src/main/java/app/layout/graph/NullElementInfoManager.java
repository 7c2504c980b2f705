package app.layout.graph;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.NodeLabelLayout2;

/**
 * ElementInfoManagerDelegate which does not record information for any
 * elements, and returns null for each element lookup.
 */
class NullElementInfoManager implements ElementInfoManagerDelegate {
    public NodeInfoDelegate nodeDataOf(LayoutNode node) {
        return null;
    }
    public EdgeInfoDelegate edgeDataOf(LayoutEdge edge) {
        return null;
    }
    public NodeLabelInfoDelegate portDataOf(NodeLabelLayout2 port) {
        return null;
    }
    public EdgeLabelInfoDelegate labelDataOf(EdgeLabelLayout2 label) {
        return null;
    }
}
