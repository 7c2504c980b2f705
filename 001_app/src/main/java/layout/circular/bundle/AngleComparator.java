/*
 * Orders layout nodes by the polar angle of their centers around the origin, so sorting lists them
 * counterclockwise from just past the negative x axis.
 */
package layout.circular.bundle;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

import java.util.Comparator;

class AngleComparator implements Comparator {
	private final EdgeTracker tracker;
	private final LayoutGraph2 graph;

	AngleComparator(EdgeTracker edgeTracker, LayoutGraph2 g) {
		tracker = edgeTracker;
		graph = g;
	}
	public int compare(Object o1, Object o2) {
		LayoutNode n1 = (LayoutNode) o1;
		LayoutNode n2 = (LayoutNode) o2;
		double a1 =
			Math.atan2(
				graph.getNodeCenterY(n1),
				graph.getNodeCenterX(n1));
		double a2 =
			Math.atan2(
				graph.getNodeCenterY(n2),
				graph.getNodeCenterX(n2));
		// Nodes on the same ray from the origin have equal angles and compare as 0.
		if (a1 < a2) {
			return -1;
		} else if (a1 > a2) {
			return 1;
		}
		return 0;
	}
}
