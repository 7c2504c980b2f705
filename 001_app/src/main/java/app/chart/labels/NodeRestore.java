package app.chart.labels;

import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

/**
 * Action to restore a node.
 */
class NodeRestore implements GraphAction {
	/**
	 * The node.
	 */
	private final LayoutNode node;
	
	/**
	 * The bounds.
	 */
	private final Rect rect;
	
	/**
	 * Creates the node restorer.
	 * @param t2 the node
	 * @param r2 the graph
	 */
	NodeRestore(LayoutNode t2, LayoutGraph2 r2) {
		node = t2;
		// The bounds are captured here, so apply puts back the size and location the node had when
		// this restorer was created.
		rect = r2.getRectangle(t2);
	}
	
	/**
	 * Restores the node.
	 * @param r2 the graph to restore.
	 */
	public void apply(LayoutGraph2 r2) {
		r2.setSize(node, rect);
		r2.setNodeLocation(node, rect.getLocation());
	}
}
