/*
 * Answers layout queries for outside elements by translating each one through the holder's element
 * map into a graph node or edge, then asking the holder for that item's bounds, bends or ports.
 * getBounds passes the holder's overall rectangle straight through.
 */
package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.awt.Rectangle;

class RouteInfoProvider
implements LayoutDataProvider2 {
    private final LayoutDataHolder holder;

    RouteInfoProvider(LayoutDataHolder holder) {
        this.holder = holder;
    }

    @Override
    public LayoutBox getBox(Object element) {
        // The mapped value must be a LayoutNode here and a LayoutEdge in the edge queries, or the
        // cast throws.
        LayoutNode node = (LayoutNode)LayoutDataHolder.getElementMap(this.holder).get(element);
        return this.holder.getNodeBounds(node);
    }

    @Override
    public LabelContext getCandidateList(Object element) {
        LayoutEdge edge = (LayoutEdge)LayoutDataHolder.getElementMap(this.holder).get(element);
        return this.holder.getEdgeBends(edge);
    }

    @Override
    public NodeLabelLayout2[] getLabels(Object element) {
        LayoutNode node = (LayoutNode)LayoutDataHolder.getElementMap(this.holder).get(element);
        return this.holder.getNodePorts(node);
    }

    @Override
    public EdgeLabelLayout2[] getPorts(Object element) {
        LayoutEdge edge = (LayoutEdge)LayoutDataHolder.getElementMap(this.holder).get(element);
        return this.holder.getEdgePorts(edge);
    }

    @Override
    public Rectangle getBounds() {
        return this.holder.getBounds();
    }
}
