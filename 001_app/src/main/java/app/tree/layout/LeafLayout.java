package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import layout.organic.cage.OrganicLayouter;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

/**
 * Child layout which places its group by means of a PlacementBuilder.
 */
    class LeafLayout extends ChildLayout {

    private final double minSize;

    /**
     * Creates an instance of this type.
     * 
     * @param children a list with a minimum of 2 child nodes which are
     *            adjacent to the same node.
     * @param graph the graph which contains the specified nodes
     * @param context the layouter which provides the settings
     */
    LeafLayout(TNodeList children, LayoutGraph2 graph,
            OrganicLayouter context) {
        super(children, graph);
        // The spacing is never smaller than the base size, even for a small group.
        minSize = Math.max(SizeUtils.baseSize(context), SizeUtils.groupSize(context, graph,
                children, true));
        // Style 9 switches this layout to circular placement.
        circular = context.getLayoutStyle() == 9;
    }

    /**
     * Returns null if no node has more than one edge.
     */
    private LayoutNode findNodeWithChildren() {
        for (NodeCursor nc = graph.nodes(); nc.hasMore(); nc.step()) {
            LayoutNode node = nc.current();
            // the children are leaves, so the parent is the node with more edges
            if (node.degree() > 1)
                return node;
        }
        return null;
    }

    GroupLayoutBase buildLayout() {
        PlacementBuilder result = new PlacementBuilder();
        result.setSpacing(minSize);
        result.setComparator(GroupLayoutBase.buildComparator(this));
        // The anchor is the shared parent, found as the only node with degree above one.
        result.setAnchorNode(findNodeWithChildren());
        return result;
    }
}
