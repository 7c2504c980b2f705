package app.geom.hull;

/**
 * Immutable point. Points order by x, then by y. It is an AWT point too, for the view code that
 * reads it as one; setLocation refuses.
 */
public class Point2 extends java.awt.geom.Point2D implements Comparable {
	/**
	 * ZERO is the same instance as ORIGIN.
	 */
	public static final Point2 ORIGIN = new Point2(0, 0);
	public static final Point2 ZERO = ORIGIN;
	/** Always false; the library reads it in its loops. */
	public static boolean ENABLED;

	public final double x;
	public final double y;

	public Point2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/** Points are immutable. */
	public void setLocation(double x, double y) {
		// AWT code that moves a point through setLocation, including Point2D.setLocation(Point2D),
		// gets this exception.
		throw new UnsupportedOperationException("Point2 is immutable");
	}

	/**
	 * These override Point2D's getters, so AWT code reads the final fields.
	 */
	public double getX() { return x; }
	public double getY() { return y; }
	public double x() { return x; }
	public double y() { return y; }

	public static double distance(Point2 p, Point2 q) {
		double dx = p.x - q.x, dy = p.y - q.y;
		return Math.sqrt(dx * dx + dy * dy);
	}

	public double distance(Point2 q) { return distance(this, q); }
	public double distanceTo(Point2 q) { return distance(this, q); }

	public static Point2 midpoint(Point2 p, Point2 q) {
		return new Point2((p.x + q.x) / 2, (p.y + q.y) / 2);
	}

	public static Point2 add(Point2 p, Point2 q) {
		return new Point2(p.x + q.x, p.y + q.y);
	}

	/**
	 * Raw Comparable: comparing with anything that is not a Point2 throws ClassCastException.
	 */
	public int compareTo(Object o) {
		Point2 p = (Point2) o;
		if (x != p.x) return x < p.x ? -1 : 1;
		if (y != p.y) return y < p.y ? -1 : 1;
		return 0;
	}

	public boolean equals(Object o) {
		// A Point2D.Double with the same coordinates is not equal, because the type must be
		// Point2.
		return o instanceof Point2 && ((Point2) o).x == x && ((Point2) o).y == y;
	}

	public int hashCode() {
		long b = java.lang.Double.doubleToLongBits(x) * 31 + java.lang.Double.doubleToLongBits(y);
		return (int) (b ^ (b >>> 32));
	}

	public String toString() {
		return "(" + x + ", " + y + ")";
	}

	/** The origin (for AngleSequencer). */
	public Point2() { this(0, 0); }

	/**
	 * hypot avoids overflow and underflow in the squares, which the Point2 overload does not.
	 */
	public static double distance(double x1, double y1, double x2, double y2) { return Math.hypot(x2 - x1, y2 - y1); }

	/** A point is its own center (callers ask any anchor for its center). */
	public Point2 getCenter() { return this; }

	// the point moved by (dx, dy) (the parallel stacks view shifts edge ends)
	public Point2 moveBy(double dx, double dy) { return new Point2(x + dx, y + dy); }
}
