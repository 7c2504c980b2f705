package app.geom.hull;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Angle conversions, rectangle union and intersection, and line intersection.
 */
public final class MathUtil {
	private MathUtil() {
	}

	public static double toDegrees(double radians) { return Math.toDegrees(radians); }
	public static double toRadians(double degrees) { return Math.toRadians(degrees); }

	/** The angle in radians moved into [0, 2*PI). */
	public static double normalize(double angle) {
		// Java's % keeps the sign of the dividend: -PI/2 % 2PI is -PI/2, and adding 2PI gives
		// 3PI/2.
		double a = angle % (2 * Math.PI);
		return a < 0 ? a + 2 * Math.PI : a;
	}

	/** Stores the union of a and b in dest, which may be one of them. */
	public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
		// Rectangle2D.union allows dest to be one of the sources.
		Rectangle2D.union(a, b, dest);
	}

	/** Stores the intersection of a and b in dest; a negative size means they don't meet. */
	public static void intersection(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
		// For disjoint rectangles, Rectangle2D.intersect leaves a negative width or height in
		// dest.
		Rectangle2D.intersect(a, b, dest);
	}

	/** True when the segments (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4) meet. */
	public static boolean linesIntersect(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
		return Line2D.linesIntersect(x1, y1, x2, y2, x3, y3, x4, y4);
	}

	/** The point where the lines through the two point pairs meet, or null for parallel lines. */
	public static Point2 intersectLines(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
		// d is the cross product of the two directions; it is zero for parallel and for coincident
		// lines.
		double d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
		if (d == 0) return null;
		double a = x1 * y2 - y1 * x2, b = x3 * y4 - y3 * x4;
		// Example: (0,0)-(2,2) and (0,2)-(2,0) give d = -8, a = 0, b = -4, so the point is (1,1).
		return new Point2((a * (x3 - x4) - (x1 - x2) * b) / d, (a * (y3 - y4) - (y1 - y2) * b) / d);
	}

	public static boolean segmentsIntersect(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
		return linesIntersect(x1, y1, x2, y2, x3, y3, x4, y4);
	}

	/** The point of the segment (x1,y1)-(x2,y2) nearest to (px,py). */
	public static Point2 nearestPointOnSegment(double px, double py, double x1, double y1, double x2, double y2) {
		double dx = x2 - x1, dy = y2 - y1, l = dx * dx + dy * dy;
		// t is clamped to [0, 1], so the result stays on the segment. A zero-length segment gives
		// its start. Example: p = (5,5) and (0,0)-(4,0) give t = 20/16, clamped to 1, so the point
		// is (4,0).
		double t = l == 0 ? 0 : Math.max(0, Math.min(1, ((px - x1) * dx + (py - y1) * dy) / l));
		return new Point2(x1 + t * dx, y1 + t * dy);
	}

	public static Point2 projectOnSegment(double px, double py, double x1, double y1, double x2, double y2) {
		return nearestPointOnSegment(px, py, x1, y1, x2, y2);
	}

	/** Twice the signed area of the triangle; positive when the points turn counterclockwise (y up). */
	public static double signedArea(double x1, double y1, double x2, double y2, double x3, double y3) {
		// The same value as orientation; both names are kept for their callers.
		return (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
	}

	/** The crossing of the line through p1 along d1 with the line through p2 along d2; null when parallel. */
	public static Point2 intersect(Point2 p1, app.geom.Vector2 d1, Point2 p2, app.geom.Vector2 d2) {
		// t is measured in units of d1, not in length, so a longer d1 gives a smaller t for the
		// same point.
		double det = d1.getX() * d2.getY() - d1.getY() * d2.getX();
		if (det == 0) return null;
		double t = ((p2.x - p1.x) * d2.getY() - (p2.y - p1.y) * d2.getX()) / det;
		return new Point2(p1.x + t * d1.getX(), p1.y + t * d1.getY());
	}

	/** The extra turn, in radians, for a direction blend whose tension is given in degrees. */
	public static double angleFactor(double tensionDegrees) {
		return Math.toRadians(tensionDegrees);
	}

	/** Twice the signed area of the triangle: positive when (x3, y3) lies left of the line from (x1, y1) to (x2, y2). */
	public static double orientation(double x1, double y1, double x2, double y2, double x3, double y3) {
		return (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1);
	}

	/** The crossing of the line through p1 along d1 with the line through p2 along d2; null when parallel (for PathProjector). */
	public static Point2 intersection(Point2 p1, VectorD d1, Point2 p2, VectorD d2) {
		// The same computation as the Vector2 variant, for VectorD directions.
		double det = d1.getX() * d2.getY() - d1.getY() * d2.getX();
		if (det == 0) return null;
		double t = ((p2.x - p1.x) * d2.getY() - (p2.y - p1.y) * d2.getX()) / det;
		return new Point2(p1.x + t * d1.getX(), p1.y + t * d1.getY());
	}
}
