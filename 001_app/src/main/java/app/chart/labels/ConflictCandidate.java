package app.chart.labels;

import app.geom.hull.LineSegment;
import app.geom.hull.NodeSource;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;

/**
 * Entry for a conflicting edge group.
 */
class ConflictCandidate implements NodeSource {
	/**
	 * The group bounding box.
	 */
	private Rect rect;
	
	/**
	 * The first rectangle.
	 */
	private Rect firstRect;
	
	/**
	 * The second rectangle.
	 */
	private Rect secondRect;
	
	/**
	 * The edge group.
	 */
	private LayoutEdge group;
	
	/**
	 * Creates a wrapper for an unrelated rectangle.
	 * @param d the rectangle
	 */
	ConflictCandidate(Rect d) {
		// An entry without a group can only conflict with a grouped entry.
		rect = d;
	}
	
	/**
	 * Creates a wrapper for an edge group.
	 * @param l the solution space
	 * @param e the edge group
	 * @param d the first rectangle
	 * @param d2 the second rectangle
	 */
	ConflictCandidate(LineSegment l, LayoutEdge e, Rect d, Rect d2) {
		// The sweep tests the bounds of the solution line, but conflicts compares against the two
		// rectangles. A conflict is an ungrouped rectangle that intersects neither of them.
		rect = l.getBounds();
		firstRect = d;
		secondRect = d2;
		group = e;
	}

	/**
	 * Returns the bounding box to test.
	 */
	public Rect getNode() {
		return rect;
	}
	
	/**
	 * Checks if the map element holds a group.
	 * @return true, if there is a group
	 */
	private boolean hasGroup() {
		return group != null;
	}

	/**
	 * Returns a flag indicating if map element holds a group.
	 * @param e the element
	 * @return true, if there is a group
	 */
	static boolean isGrouped(ConflictCandidate e) {
		// An entry paired with itself, or two entries of the same kind, never conflict.
		return e.hasGroup();
	}
	
	/**
	 * Returns a flag to indicate that there is a conflict between the given rectangle and boundaries.
	 * @param e the event rectangle
	 * @param a a rectangle to test
	 * @return a flag indicating if there is a conflict
	 */
	static boolean conflicts(ConflictCandidate e, ConflictCandidate a) {
		// only an element with a group and one without can conflict
		if(e == a || e.hasGroup() == a.hasGroup())
			return false;
		
		// choose the node without a group
		ConflictCandidate e1 = e.hasGroup()? a : e;
		
		// choose the element with a group
		ConflictCandidate e2 = e.hasGroup()? e : a;
		
		// return a flag indicating if the rectangle is outside of the boundaries
		return !Rect.intersects(e1.rect, e2.firstRect) && !Rect.intersects(e1.rect, e2.secondRect);
	}
	
	/**
	 * Returns the edge group.
	 * @param e the wrapper
	 * @return the edge group
	 */
	static LayoutEdge getGroup(ConflictCandidate e) {
		// This is null for entries built from a plain rectangle.
		return e.group;
	}
}
