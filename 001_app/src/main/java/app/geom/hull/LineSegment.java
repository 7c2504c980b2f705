package app.geom.hull;

import java.awt.geom.Line2D;

/**
 * Immutable line segment between two points.
 */
public class LineSegment {
	private final Point2 start;
	private final Point2 end;

	public LineSegment(Point2 start, Point2 end) {
		this.start = start;
		this.end = end;
	}

	public Point2 getStart() { return start; }
	public Point2 getEnd() { return end; }
	public Point2 start() { return start; }
	public Point2 end() { return end; }
	public Point2 getSource() { return start; }
	public Point2 getTarget() { return end; }

	public double getDx() { return end.x - start.x; }
	public double getDy() { return end.y - start.y; }
	public double horizontalComponent() { return getDx(); }
	public double verticalComponent() { return getDy(); }
	public double getLength() { return Point2.distance(start, end); }

	/** From start to end. */
	public VectorD getVector() { return new VectorD(start, end); }
	/** From start to end, of length 1. */
	public VectorD getDirection() { return getVector().normalize(); }

	public Rect getBounds() {
		// Width and height use absolute deltas, so the box is the same whichever end comes first.
		return new Rect(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.abs(getDx()), Math.abs(getDy()));
	}

	/** True when the point lies on the segment, up to a small rounding error. */
	public boolean contains(Point2 p) {
		// The tolerance is absolute, so it is the same at every coordinate scale.
		return Line2D.ptSegDist(start.x, start.y, end.x, end.y, p.x, p.y) < 1.0E-6;
	}

	public boolean containsPoint(Point2 p) { return contains(p); }

	/** True when the segment meets the rectangle. */
	public boolean crosses(Rect r) {
		return intersectsBox(r.x, r.y, r.x + r.width, r.y + r.height, start.x, start.y, end.x, end.y);
	}

	/**
	 * True when the segment (x1,y1)-(x2,y2) meets the box with the given minimal and maximal
	 * coordinates (in either order).
	 */
	public static boolean intersectsBox(double bx1, double by1, double bx2, double by2, double x1, double y1, double x2, double y2) {
		// The corners are sorted first, so callers may pass them in any order.
		double minX = Math.min(bx1, bx2), maxX = Math.max(bx1, bx2), minY = Math.min(by1, by2), maxY = Math.max(by1, by2);
		// Quick reject: the segment's own bounding box lies wholly beside the box.
		if (Math.max(x1, x2) < minX || Math.min(x1, x2) > maxX || Math.max(y1, y2) < minY || Math.min(y1, y2) > maxY)
			return false;
		// A segment lying wholly inside crosses no side, so an endpoint test is needed. Testing
		// the start alone is enough, because a segment with only its end inside must cross a side.
		if (x1 >= minX && x1 <= maxX && y1 >= minY && y1 <= maxY)
			return true;
		// The four sides of the box, taken as closed segments, so touching a corner or a side
		// counts.
		return Line2D.linesIntersect(x1, y1, x2, y2, minX, minY, maxX, minY)
				|| Line2D.linesIntersect(x1, y1, x2, y2, maxX, minY, maxX, maxY)
				|| Line2D.linesIntersect(x1, y1, x2, y2, maxX, maxY, minX, maxY)
				|| Line2D.linesIntersect(x1, y1, x2, y2, minX, maxY, minX, minY);
	}

	public static boolean intersectsRectangle(double bx1, double by1, double bx2, double by2, double x1, double y1, double x2, double y2) {
		return intersectsBox(bx1, by1, bx2, by2, x1, y1, x2, y2);
	}

	/** The point where the two segments meet, or null; for overlapping segments, null. */
	public static Point2 intersection(LineSegment a, LineSegment b) {
		// linesIntersect is also true for collinear overlapping segments. intersectLines then
		// finds d == 0 and returns null, which is what gives null for overlaps.
		if (!Line2D.linesIntersect(a.start.x, a.start.y, a.end.x, a.end.y, b.start.x, b.start.y, b.end.x, b.end.y))
			return null;
		return MathUtil.intersectLines(a.start.x, a.start.y, a.end.x, a.end.y, b.start.x, b.start.y, b.end.x, b.end.y);
	}

	public static Point2 getIntersection(LineSegment a, LineSegment b) { return intersection(a, b); }

	public String toString() {
		return "LineSegment[" + start + " - " + end + "]";
	}

	/**
	 * Exact comparison; a zero-length segment is both vertical and horizontal.
	 */
	public boolean isVertical() { return start.x == end.x; }
	public boolean isHorizontal() { return start.y == end.y; }
	/** The extent the segment spans: its length. */
	public double getSpan() { return getLength(); }

	// TickGenerator reads a side's end coordinates
	public double getStartX() { return start.x; }
	public double getEndX() { return end.x; }

	// the names the graph API wrapper LineSegmentImpl calls (app.geom.LineSegment joined here)
	public Point2 firstEndPoint() { return start; }
	public Point2 secondEndPoint() { return end; }
	/**
	 * Both ends are included.
	 */
	public boolean isInXIntervall(double x) { return x >= Math.min(start.x, end.x) && x <= Math.max(start.x, end.x); }
	public boolean isInYIntervall(double y) { return y >= Math.min(start.y, end.y) && y <= Math.max(start.y, end.y); }
	/** The slope dy/dx of the segment's line. */
	public double scope() { return getDy() / getDx(); }
	/** Where the segment's line meets the y axis (its y at x = 0). */
	public double xOffset() { return start.y - scope() * start.x; }
	public double length() { return getLength(); }
	public Rect boundingBox() { return getBounds(); }
	public boolean intersects(Rect r) { return crosses(r); }
	public boolean intersects(Point2 p) { return contains(p); }
	public VectorD toYVector() { return getVector(); }
	public app.geom.LineEquation toAffineLine() { return new app.geom.LineEquation(start, end); }
	public double deltaX() { return getDx(); }
	public double deltaY() { return getDy(); }
}
