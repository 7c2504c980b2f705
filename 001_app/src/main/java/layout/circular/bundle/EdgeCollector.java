/*
 * Receives pairs of obstacles from a visitor and turns each pair into a field item linking their
 * two items. The list it returns from getEdges is the live list, so it keeps growing with each
 * further visit.
 */
package layout.circular.bundle;

import app.geom.hull.Visitor;
import app.reflect.LayoutNodeList;

class EdgeCollector implements Visitor {
	private final EdgeTracker tracker;
	private LayoutNodeList edges;
	EdgeCollector(EdgeTracker edgeTracker) {
		tracker = edgeTracker;
		edges = new LayoutNodeList();
	}
	public LayoutNodeList getEdges() {
		return edges;
	}
	public void visit(Object o1, Object o2) {
		Obstacle2 v1 = (Obstacle2) o1;
		Obstacle2 v2 = (Obstacle2) o2;
		edges.add(
			new DynamicValueField(tracker, v1.getItem(), v2.getItem()));
	}
}
