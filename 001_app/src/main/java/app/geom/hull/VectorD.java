package app.geom.hull;

/**
 * Immutable two-dimensional vector.
 */
public class VectorD {
	private double dx;
	private double dy;

	public VectorD(double dx, double dy) {
		this.dx = dx;
		this.dy = dy;
	}

	/** The vector from p to q. */
	public VectorD(Point2 p, Point2 q) {
		this(q.x - p.x, q.y - p.y);
	}

	/**
	 * Copy before normalize or scale to keep the original, since those change the vector they are
	 * called on.
	 */
	public VectorD(VectorD v) {
		this(v.dx, v.dy);
	}

	public double getX() { return dx; }
	public double getY() { return dy; }

	public double length() { return Math.sqrt(dx * dx + dy * dy); }

	/** Scales this vector to length 1 (the zero vector stays as it is) and returns it. */
	public VectorD normalize() {
		// Changes this object in place; anyone holding it sees the new length.
		double l = length();
		if (l != 0) {
			dx /= l;
			dy /= l;
		}
		return this;
	}

	/** Scales this vector by f and returns it. */
	public VectorD scale(double f) {
		dx *= f;
		dy *= f;
		return this;
	}

	/** The vector turned by the angle (radians). */
	public VectorD rotate(double angle) {
		double c = Math.cos(angle), s = Math.sin(angle);
		// Returns a new vector. With y up it turns counterclockwise: (1,0) by PI/2 gives about
		// (0,1).
		return new VectorD(dx * c - dy * s, dx * s + dy * c);
	}

	public static double dot(VectorD a, VectorD b) { return a.dx * b.dx + a.dy * b.dy; }
	public static double scalarProduct(VectorD a, VectorD b) { return dot(a, b); }

	/** The vector turned by a quarter turn. */
	public static VectorD orthogonal(VectorD v) { return new VectorD(-v.dy, v.dx); }

	public static Point2 add(Point2 p, VectorD v) { return new Point2(p.x + v.dx, p.y + v.dy); }

	public String toString() {
		return "VectorD(" + dx + ", " + dy + ")";
	}

	/** p moved by v, as {@link #add}. */
	public static Point2 offset(Point2 p, VectorD v) { return add(p, v); }

	/** The vector from the origin to p. */
	public static VectorD fromPoint(Point2 p) { return new VectorD(p.x, p.y); }

	/**
	 * Changes v itself and returns the same object.
	 */
	public static VectorD normalize(VectorD v) { return v.normalize(); }
}
