package app.chart.labels;

import app.geom.hull.LineSegment;
import app.geom.hull.Rect;
import app.geom.hull.Slab;

/**
 * Adapts a segment to the common obstacle interface: its lines and its bounds.
 */
class EdgeAdapter extends PathDispatcher {
	private final LineSegment segment;

	EdgeAdapter(LineSegment segment) {
		this.segment = segment;
	}

	/**
	 * The lines come from the segment's path pieces, and getNode gives the segment's bounding box.
	 */
	Slab[] buildRects() {
		return EdgeGeometry.getPathSegments(segment);
	}

	public Rect getNode() {
		return segment.getBounds();
	}
}
