package app.chart.labels;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import graph.layout.NodeDistance;

/**
 * Distance function for node priorities.
 */
class DistanceFunction implements NodeDistance {
	/**
	 * The graph.
	 */
	private final LayoutGraph2 graph;

	/**
	 * The layouter to use.
	 */
	private final EdgeLabelLayouter owner;
	
	/**
	 * Creates a distance function.
	 * @param a the layouter
	 * @param r the graph
	 */
	DistanceFunction(EdgeLabelLayouter a, LayoutGraph2 r) {
		owner = a;
		graph = r;
	}
	
	/**
	 * Delegates to the layouter's distance function on the node bounds.
	 * @see graph.layout.NodeDistance#distance(app.reflect.LayoutNode,
	 * app.reflect.LayoutNode)
	 */
	public double distance(LayoutNode a, LayoutNode b) {
		// Distance uses the nodes' current rectangles, read on every call, so it follows node
		// moves in the graph.
		return EdgeLabelLayouter.distance(graph.getRectangle(a), graph.getRectangle(b));
	}
}
