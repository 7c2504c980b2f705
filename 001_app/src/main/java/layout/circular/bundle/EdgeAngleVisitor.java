/*
 * Acts as a graph traversal callback that, for each edge met, measures the direction from the
 * source node's center to the target node's center. It hands that angle to the owning field for
 * the target node.
 */
package layout.circular.bundle;

import graph.layout.GraphTraversal;
import app.geom.hull.MathUtil;
import app.geom.hull.Point2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;

class EdgeAngleVisitor extends GraphTraversal {
	private final BaseField owner;
	private final CenterGraph graph;
	private final Mapping inAngleMap;

	EdgeAngleVisitor(BaseField layout, CenterGraph graph, Mapping inAngles) {
		owner = layout;
		this.graph = graph;
		inAngleMap = inAngles;
	}

	protected void onEdge(LayoutEdge e, LayoutNode v, boolean directed) {
		Point2 p1 = graph.getCenter(e.getSource());
		LayoutNode opp = e.getTarget();
		Point2 p2 = graph.getCenter(opp);
		// atan2 yields radians in (-π, π], measured from the positive x axis toward positive y;
		// this is then converted to degrees.
		double a =
			Math.atan2(p2.getY() - p1.getY(), p2.getX()
				- p1.getX());
		a = MathUtil.toDegrees(a);
		// A target with no stored in-angle gets the raw direction; otherwise its stored angle is
		// added as an offset.
		if (inAngleMap.get(opp) != null)
			a += inAngleMap.getDouble(opp);
		owner.assignAngle(graph, opp, a);
	}
}
