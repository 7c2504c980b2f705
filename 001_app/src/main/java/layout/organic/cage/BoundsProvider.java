/*
 * Node bounds source for the grouping layout: copies a node's LayoutBox from the graph into a new
 * Rectangle2D.Double.
 */
package layout.organic.cage;

import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import java.awt.geom.Rectangle2D;
import layout.grouping.NodeBoundsProvider;

class BoundsProvider implements NodeBoundsProvider {
    private final OrganicLayouter owner;

    BoundsProvider(OrganicLayouter organicLayouter) {
        this.owner = organicLayouter;
    }

    @Override // layout.grouping.NodeBoundsProvider
    public Rectangle2D getBounds(LayoutGraph2 layoutGraph, LayoutNode layoutNode, TNodeList tNodeList) {
        // Only the graph and node choose the box; the TNodeList argument plays no part.
        LayoutBox nodeBounds = layoutGraph.getNodeBounds(layoutNode);
        return new Rectangle2D.Double(nodeBounds.getX(), nodeBounds.getY(), nodeBounds.getWidth(), nodeBounds.getHeight());
    }
}
