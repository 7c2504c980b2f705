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
	 * @param node the node
	 * @param graph the graph
	 */
	NodeRestore(LayoutNode node, LayoutGraph2 graph) {
		this.node = node;
		// The bounds are captured here, so apply puts back the size and location the node had when
		// this restorer was created.
		rect = graph.getRectangle(node);
	}
	
	/**
	 * Restores the node.
	 * @param graph the graph to restore.
	 */
	public void apply(LayoutGraph2 graph) {
		graph.setSize(node, rect);
		graph.setNodeLocation(node, rect.getLocation());
	}
}
