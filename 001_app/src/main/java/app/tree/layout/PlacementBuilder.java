/*
 * Places a graph's nodes around a center with a RadialLayout whose radius is set automatically.
 * When an anchor node is given, its mapped copy is put at the origin and unhidden, and the minimum
 * radius is raised so the widest node clears it by spacing. The copy is removed after the layout.
 * A comparator, when set, supplies the node order through NodeCursorProvider.
 */
package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.layout.circular.RadialLayout;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

class PlacementBuilder extends GroupLayoutBase {
    private final RadialLayout radial = new RadialLayout();
    private double spacing;
    private LayoutNode anchorNode;

    PlacementBuilder() {
        this.radial.setFixedRadius(false);
        this.radial.setAutoRadius(true);
    }

    public double getSpacing() {
        return this.spacing;
    }

    public void setSpacing(double spacing) {
        this.spacing = spacing;
    }

    public LayoutNode getAnchorNode() {
        return this.anchorNode;
    }

    public void setAnchorNode(LayoutNode anchorNode) {
        this.anchorNode = anchorNode;
    }

    private static double halfWidth(LayoutGraph2 graph, LayoutNode node) {
        return SizeUtils.nodeWidth(graph, node) * 0.5;
    }

    protected void layoutGraph(LayoutGraph2 graph) {
        int index = GraphVisitor.FLAG;
        // A null anchor, or an anchor with no mapped copy, skips both the radius setup and the
        // removal.
        LayoutNode center = this.anchorNode == null ? null : this.mapSourceNode(this.anchorNode);
        if (center != null) {
            graph.setNodeCenter(center, 0.0, 0.0);
            // The center is unhidden before the loop, so its own half width also counts toward the
            // maximum.
            graph.unhide(center);
            double maxHalfWidth = 0.0;
            NodeCursor nodeCursor = graph.nodeCursor();
            while (nodeCursor.valid()) {
                LayoutNode node = nodeCursor.current();
                maxHalfWidth = Math.max(maxHalfWidth, halfWidth(graph, node));
                nodeCursor.advance();
                if (index != 0) {
                    break;
                }
            }

            // For example, a widest half width of 20, a center half width of 15 and a spacing of
            // 10 give a minimum radius of 45.
            this.radial.setMinRadius(maxHalfWidth + halfWidth(graph, center) + this.spacing);
        }
        if (this.getComparator() != null) {
            TNodeList nodeList = new TNodeList(graph.nodeCursor());
            this.radial.setCurrentLayer(new NodeCursorProvider(this, nodeList));
        }

        // Spacing is cut to an int here, so 7.9 becomes 7.
        this.radial.setMinNodeDistance((int) this.spacing);
        this.radial.doLayout(graph);
        if (center != null) {
            graph.removeNode(center);
        }

        LayoutUtils.normalizeEdges(graph);
    }
}
