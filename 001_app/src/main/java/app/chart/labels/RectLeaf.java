package app.chart.labels;

import app.geom.hull.Slab;
import app.geom.hull.Rect;

/**
 * Leaf node for a rectangle.
 */
class RectLeaf extends PathDispatcher {
	/**
	 * The rectangle.
	 */
	private final Rect rect;
	
	/**
	 * Creates a single-rectangle path dispatcher.
	 * @param rect the rectangle
	 */
	RectLeaf(Rect rect) {
		// The rectangle is kept by reference and first read on the first dispatch, when its
		// bounding lines are built and cached.
		this.rect = rect;
	}
	
	/**
	 * Builds the bounding lines of the rectangle.
	 * @return the lines bounding the rectangle
	 */
	Slab[] buildRects() {
		// just return the rectangle bounds
		return EdgeGeometry.getRectSegments(rect);
	}

	/**
	 * Returns the rectangle.
	 * @return the rectangle
	 */
	public Rect getNode() {
		return rect;
	}
}
