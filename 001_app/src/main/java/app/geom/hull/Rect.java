package app.geom.hull;

/**
 * Immutable axis-parallel rectangle: its upper left corner, width and height.
 */
public class Rect {
	public final double x;
	public final double y;
	public final double width;
	public final double height;

	public Rect(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rect(Point2 location, DoublePoint size) {
		this(location.x, location.y, size.width, size.height);
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getWidth() { return width; }
	public double getHeight() { return height; }
	public Point2 getLocation() { return new Point2(x, y); }

	/** True when the rectangles overlap or touch. */
	public static boolean intersects(Rect a, Rect b) {
		// Comparisons include equality, so rectangles that only share an edge or a corner
		// intersect.
		return a.x <= b.x + b.width && b.x <= a.x + a.width && a.y <= b.y + b.height && b.y <= a.y + a.height;
	}

	/** True when the point lies inside or on the border. */
	public boolean contains(Point2 p) {
		// Borders count as inside, like contains(px, py, true).
		return p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height;
	}

	/** The shortest distance between the two rectangles; zero when they overlap. */
	public double distanceTo(Rect r) {
		// dx is the gap between the x ranges, zero where they overlap. Example: (0,0,2,2) and
		// (5,6,1,1) give dx 3, dy 4, distance 5.
		double dx = Math.max(0, Math.max(r.x - (x + width), x - (r.x + r.width)));
		double dy = Math.max(0, Math.max(r.y - (y + height), y - (r.y + r.height)));
		return Math.sqrt(dx * dx + dy * dy);
	}

	public boolean equals(Object o) {
		if (!(o instanceof Rect)) return false;
		Rect r = (Rect) o;
		return r.x == x && r.y == y && r.width == width && r.height == height;
	}

	public int hashCode() {
		return Double.hashCode(x) * 31 * 31 * 31 + Double.hashCode(y) * 31 * 31 + Double.hashCode(width) * 31 + Double.hashCode(height);
	}

	public String toString() {
		return "Rect[" + x + ", " + y + ", " + width + " x " + height + "]";
	}

	/** Whether (px, py) lies inside; on the border only when {@code border}. */
	public boolean contains(double px, double py, boolean border) {
		if (border) {
			return px >= x && px <= x + width && py >= y && py <= y + height;
		}
		// Strict comparisons leave out points on the border.
		return px > x && px < x + width && py > y && py < y + height;
	}

	/** Whether the two points lie at the same place. */
	public static boolean equalPoints(Point2 a, Point2 b) {
		return a.x == b.x && a.y == b.y;
	}

	/** The center point. */
	public Point2 getCenter() {
		return new Point2(x + width / 2, y + height / 2);
	}

	/** Whether (px, py) lies in the rectangle (x, y, w, h), borders included. */
	public static boolean contains(double x, double y, double w, double h, double px, double py) {
		// Borders are included, as in contains(Point2).
		return px >= x && py >= y && px <= x + w && py <= y + h;
	}
}
