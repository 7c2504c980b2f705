package app.chart.labels;

import app.geom.hull.Constraint;
import app.geom.hull.Slab;
import app.geom.hull.LineSegment;
import app.geom.hull.NodeSource;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.layout.extras.FlowDirection;

/**
 * Abstract base for the different adapter types to a common interface.
 */
abstract class PathDispatcher implements NodeSource {
	/**
	 * Buffer for the bounding lines, built on demand.
	 */
	private Slab[] rectCache;
	
	/**
	 * Dispatches to the correct bounding line based on direction.
	 * @param a a line to avoid
	 * @param d the direction to clip
	 * @throws IllegalStateException if the direction is not one of the four known ones
	 */
	void dispatch(Slab a, FlowDirection d) {
		// build the lines on first use
		if(rectCache == null)
			rectCache = buildRects();
		
		// clip the line based on the direction
		if(FlowDirection.NORTH.equals(d))
			a.clipStart(rectCache[0]);
		else if(FlowDirection.EAST.equals(d))
			a.clipEnd(rectCache[1]);
		else if(FlowDirection.SOUTH.equals(d))
			a.clipEnd(rectCache[2]);
		else if(FlowDirection.WEST.equals(d))
			a.clipStart(rectCache[3]);
		else
			throw new IllegalStateException();
	}
	
	/**
	 * Builds the lines surrounding the rectangles.
	 * @return north, east, south, west lines
	 */
	abstract Slab[] buildRects();
	
	/**
	 * Wraps a rectangle in an adapter.
	 * @param a the source rectangle
	 * @return the new adapter
	 */
	static PathDispatcher wrapRect(Rect a) {
		// Subclasses must return the bounding lines in north, east, south, west order, because
		// dispatch indexes them 0 to 3. They are built once, on the first dispatch, and reused for
		// every direction after that.
		return new RectLeaf(a);
	}
	
	/**
	 * Wraps a path in an adapter.
	 * @param a the source polygon path
	 * @return the new adapter
	 */
	static PathDispatcher wrapPath(Constraint a) {
		return new PolygonAdapter(a);
	}
	
	/**
	 * Wraps a line segment in an adapter
	 * @param a the line segment
	 * @return the new adapter
	 */
	static PathDispatcher wrapGroup(LineSegment a) {
		return new EdgeAdapter(a);
	}
	
	/**
	 * Wraps two points in an adapter.
	 * @param a source point
	 * @param b target point
	 * @return the new adapter
	 */
	static PathDispatcher wrapPair(Point2 a, Point2 b) {
		// The points become the segment ends in the given order, so a point pair gets the same
		// adapter type as a wrapped segment.
		return new EdgeAdapter(new LineSegment(a, b));
	}
}
