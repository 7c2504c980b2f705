package app.chart.labels;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;
import app.geom.hull.Slab;

/**
 * Adapts a turned rectangle to the common obstacle interface: its lines and its bounds.
 */
class PolygonAdapter extends PathDispatcher {
	private final Constraint shape;

	PolygonAdapter(Constraint shape) {
		this.shape = shape;
	}

	/**
	 * The lines come from the shape's outline, and getNode gives the shape's bounding box.
	 */
	Slab[] buildRects() {
		return EdgeGeometry.getShapeSegments(shape);
	}

	public Rect getNode() {
		return shape.getBounds();
	}
}
