package app.chart.labels;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;

/**
 * Action to restore an edge.
 */
class EdgeRestore implements GraphAction {
	/**
	 * The edge.
	 */
	private final LayoutEdge edge;
	
	/**
	 * The points.
	 */
	private final LayoutNodeList points;
	
	/**
	 * Creates a group point restorer.
	 * @param edge the edge to restore
	 * @param graph the graph
	 */
	EdgeRestore(LayoutEdge edge, LayoutGraph2 graph) {
		this.edge = edge;
		// The bend list is captured here, so apply reassigns it to the edge and undoes bend
		// changes made since.
		points = graph.getEdgePointList(edge);
	}
	
	/**
	 * Restores the edge group.
	 * @param graph the graph to restore.
	 */
	public void apply(LayoutGraph2 graph) {
		graph.setEdgeBends(edge, points);
	}
}
