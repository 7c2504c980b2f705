/*
 * Picks a node from a list by the distance from a position to each node shape's location, and
 * makes plain copies of a Constraint from its size and location.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.reflect.LayoutNodeList;
import app.reflect.Navigable;

// Finds the node nearest to a position, preferring nodes whose shape accepts that position.
class PathFinder
{
    public static LabelLayoutBase findNearestNode(LayoutNodeList nodes, Point2 position) {
	// best tracks the nearest node overall, and bestOk the nearest whose shape contains the
	// position with zero margin; both start null, so an empty list yields null.
	LabelLayoutBase best = null;
	LabelLayoutBase bestOk = null;
	double min = Double.MAX_VALUE;
	double minOk = Double.MAX_VALUE;
	for (Navigable it = nodes.nodeCursor(); it.hasMore(); it.advance()) {
	    LabelLayoutBase node = (LabelLayoutBase) it.current();
	    Point2 nodePosition	= node.getShape().getLocation();
	    double dist	= Point2.distance(position, nodePosition);
	    if (LayoutGraph2.debugFlag != 0) {
		return best;
	    }
	    // The strict comparison keeps the earlier node when distances are equal.
	    if (dist < min) {
		min = dist;
		best = node;
	    }
	    if (dist < minOk && Constraint.containsWithin(node.getShape(), position, 0.0)) {
		minOk = dist;
		bestOk = node;
	    }
	}
	return (bestOk != null) ? bestOk : best;
    }
    
    public static Constraint copyTransformed(Constraint shape) {
	Point2 pos = shape.getLocation();
	// Only width, height and location carry over: the copy is built at the origin and then moved
	// to the shape's location.
	Constraint copy = new Constraint(0.0, 0.0, shape.getWidth(), shape.getHeight());
	copy.moveTo(pos.x, pos.y);
	return copy;
    }
}
