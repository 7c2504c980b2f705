package app.chart.labels;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;

/**
 * Action to restore an edge.
 */
class EdgeRestore implements GraphAction {
	/**
	 * The group.
	 */
	private final LayoutEdge group;
	
	/**
	 * The points.
	 */
	private final LayoutNodeList edges;
	
	/**
	 * Creates a group point restorer.
	 * @param e2 the edge to restore
	 * @param r2 the graph
	 */
	EdgeRestore(LayoutEdge e2, LayoutGraph2 r2) {
		group = e2;
		// The bend list is captured here, so apply reassigns it to the group and undoes bend
		// changes made since.
		edges = r2.getEdgePointList(e2);
	}
	
	/**
	 * Restores the edge group.
	 * @param r2 the graph to restore.
	 */
	public void apply(LayoutGraph2 r2) {
		r2.setEdgeBends(group, edges);
	}
}
