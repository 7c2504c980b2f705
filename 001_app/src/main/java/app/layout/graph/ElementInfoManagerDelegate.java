/*
 * Looks up the info record for a layout node, edge, node label or edge label;
 * NullElementInfoManager answers null to each lookup.
 */
package app.layout.graph;

import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public interface ElementInfoManagerDelegate {
    public NodeInfoDelegate nodeDataOf(LayoutNode node);
    public EdgeInfoDelegate edgeDataOf(LayoutEdge edge);
    public NodeLabelInfoDelegate portDataOf(NodeLabelLayout2 port);
    public EdgeLabelInfoDelegate labelDataOf(EdgeLabelLayout2 label);
}
