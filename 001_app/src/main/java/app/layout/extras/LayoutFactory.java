package app.layout.extras;

import app.geom.hull.OrientedRect;
import app.geom.hull.Size2;
import app.reflect.LayoutNodeList;

/**
 * Makes keys, port bounds and label layouts for an edge between a source and a target node.
 */
public interface LayoutFactory {
	Object createKey();

	OrientedRect createPortBounds(Size2 size, LayoutContext context,
			LayoutBox sourceNode, LayoutBox targetNode, Object key);

	LayoutNodeList createEdgeLabelLayout(EdgeLabelLayout2 edgeLabelLayout,
			LayoutContext context, LayoutBox sourceNode, LayoutBox targetNode);

	Object createNodeLabelLayout(OrientedRect nodeBounds, LayoutContext context,
			LayoutBox sourceNode, LayoutBox targetNode);
}
