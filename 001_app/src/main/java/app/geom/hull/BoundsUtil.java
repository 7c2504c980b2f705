package app.geom.hull;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Bounds of transformed rectangles.
 */
public final class BoundsUtil {
	private BoundsUtil() {
	}

	/** Sets result to the upright bounds of the rectangle (x, y, w, h) after the transform. */
	public static void calcTransformedBounds(double x, double y, double w, double h, AffineTransform at, Rectangle2D result) {
		double[] pts = {x, y, x + w, y, x, y + h, x + w, y + h};
		// All four corners are transformed, since a rotation or shear can make any corner an
		// extreme.
		at.transform(pts, 0, pts, 0, 4);
		double minX = pts[0], minY = pts[1], maxX = pts[0], maxY = pts[1];
		for (int i = 2; i < pts.length; i += 2) {
			minX = Math.min(minX, pts[i]);
			maxX = Math.max(maxX, pts[i]);
			minY = Math.min(minY, pts[i + 1]);
			maxY = Math.max(maxY, pts[i + 1]);
		}
		// The previous frame of result is overwritten.
		result.setFrame(minX, minY, maxX - minX, maxY - minY);
	}
}
