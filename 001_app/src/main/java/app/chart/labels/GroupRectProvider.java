package app.chart.labels;

import app.geom.hull.LineSegment;
import app.geom.hull.NodeSource;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;

/**
 * Wrapper for group geometry information being either a line or a rectangle.
 */
class GroupRectProvider implements NodeSource {
	/**
	 * The group.
	 */
	private LayoutEdge group;
	
	/**
	 * The line the bounding box is built from.
	 */
	private LineSegment pair;
	
	/**
	 * The bounding box.
	 */
	private Rect rect;
	
	/**
	 * Flag indicating if rectangle geometry is to be used.
	 */
	private boolean useRect;
	
	/**
	 * Creates a line-based rectangle provider.
	 * @param e the edge group
	 * @param l the line
	 */
	GroupRectProvider(LayoutEdge e, LineSegment l) {
		group = e;
		pair = l;
	}
	
	/**
	 * Creates a rectangle provider.
	 * @param e the group edge
	 * @param d the group box
	 */
	GroupRectProvider(LayoutEdge e, Rect d) {
		group = e;
		rect = d;
		// Only this constructor sets rect mode. A line-based provider stays in line mode even
		// after getNode has built a box.
		useRect = true;
	}
	
	/**
	 * Returns the edge group.
	 * @return the edge group
	 */
	LayoutEdge getGroup() {
		return group;
	}
	
	/**
	 * Returns a flag indicating if rectangle geometry is used.
	 * @return true, if rectangle geometry is used
	 */
	boolean isRectMode() {
		return useRect;
	}

	/**
	 * Returns the bounding box.
	 * @return the bounding box
	 */
	public Rect getNode() {
		// use a lazy implementation to build the bounding box from a line
		if(rect == null)
			rect = AreaGroupContext.boundsOf(pair);
		
		// In line mode the box is built from the line on the first call and then reused.
		return rect;
	}
}
