package app.graph;

import app.geom.hull.Point2;

import java.awt.geom.Point2D;

/**
 * Conversions between the AWT and the library's geometry.
 */
public final class Geometry {
	private Geometry() {
	}

	public static Point2 toPoint(Point2D p) {
		// Takes the coordinates as numbers, so later changes to p do not reach the point.
		return new Point2(p.getX(), p.getY());
	}
}
