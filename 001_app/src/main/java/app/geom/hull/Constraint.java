package app.geom.hull;

/**
 * Rectangle that may be turned: its anchor (the lower left corner when upright), its width and
 * height, and its up vector, which points from the anchor along the height; upright is (0, -1).
 * The width runs along the up vector turned a quarter turn clockwise. Callers also call the
 * width its length and the height its thickness.
 */
public class Constraint {
	private double anchorX;
	private double anchorY;
	private double width;
	private double height;
	/**
	 * Upright is (0, -1) because y grows downward on screen.
	 */
	private double upX = 0;
	private double upY = -1;

	public Constraint(double anchorX, double anchorY, double width, double height) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.width = width;
		this.height = height;
	}

	public Constraint(Point2 anchor, DoublePoint size) {
		this(anchor.x, anchor.y, size.width, size.height);
	}

	public Constraint(Point2 anchor, DoublePoint size, VectorD up) {
		this(anchor, size);
		setDirection(up);
	}

	/** The upright rectangle covering r. */
	public Constraint(Rect r) {
		// Rect r=(10, 20, 30, 5) gives the anchor (10, 25), with the height reaching up to y=20.
		this(r.x, r.y + r.height, r.width, r.height);
	}

	public Constraint(Constraint c) {
		this(c.anchorX, c.anchorY, c.width, c.height);
		// The up vector is copied as it is; it is already of length 1.
		upX = c.upX;
		upY = c.upY;
	}

	public double getX() { return anchorX; }
	public double getY() { return anchorY; }
	public double getAnchorX() { return anchorX; }
	public double getAnchorY() { return anchorY; }
	/**
	 * A new point on each call; changing it does not move the rectangle.
	 */
	public Point2 getAnchor() { return new Point2(anchorX, anchorY); }
	public Point2 getOrigin() { return getAnchor(); }
	public Point2 getPosition() { return getAnchor(); }
	public Point2 getLocation() { return getAnchor(); }
	public Point2 getPoint() { return getAnchor(); }

	public void setAnchor(Point2 p) {
		anchorX = p.x;
		anchorY = p.y;
	}

	public void setOrigin(Point2 p) { setAnchor(p); }

	/** Moves the anchor to (x, y). */
	public void moveTo(double x, double y) {
		anchorX = x;
		anchorY = y;
	}

	public double getWidth() { return width; }
	public double getHeight() { return height; }
	public double getLength() { return width; }
	public double getThickness() { return height; }

	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getDx() { return upX; }
	public double getDy() { return upY; }
	public double getDirectionX() { return upX; }
	public double getDirectionY() { return upY; }
	public double getDirX() { return upX; }
	public double getDirY() { return upY; }
	public VectorD getDirection() { return new VectorD(upX, upY); }

	/** Sets the up vector; it is scaled to length 1. */
	public void setDirection(double dx, double dy) {
		// The up vector must not be zero: then l is 0 and both components become NaN.
		double l = Math.sqrt(dx * dx + dy * dy);
		upX = dx / l;
		upY = dy / l;
	}

	public void setDirection(VectorD up) { setDirection(up.getX(), up.getY()); }

	/** Moves the rectangle and answers it. */
	public Constraint translate(double dx, double dy) {
		anchorX += dx;
		anchorY += dy;
		return this;
	}

	public Point2 getCenter() {
		// Upright, anchor (0, 10), width 4, height 10: center (0 + 4/2, 10 - 10/2) = (2, 5).
		return new Point2(anchorX + (upX * height - upY * width) / 2, anchorY + (upY * height + upX * width) / 2);
	}

	/** The corners: the anchor, then along the height, across, and back along the width. */
	public static Point2[] getCorners(Constraint c) {
		// The width runs along (-upY, upX): upright, that is (1, 0).
		double rx = -c.upY * c.width, ry = c.upX * c.width;
		double hx = c.upX * c.height, hy = c.upY * c.height;
		return new Point2[]{
				new Point2(c.anchorX, c.anchorY),
				new Point2(c.anchorX + hx, c.anchorY + hy),
				new Point2(c.anchorX + hx + rx, c.anchorY + hy + ry),
				new Point2(c.anchorX + rx, c.anchorY + ry)};
	}

	public static Point2[] getPoints(Constraint c) { return getCorners(c); }
	public static Point2[] verticesOf(Constraint c) { return getCorners(c); }

	/** The smallest upright rectangle holding the corners. */
	public Rect getBoundingBox() {
		Point2[] p = getCorners(this);
		double minX = p[0].x, minY = p[0].y, maxX = minX, maxY = minY;
		for (Point2 q : p) {
			minX = Math.min(minX, q.x);
			minY = Math.min(minY, q.y);
			maxX = Math.max(maxX, q.x);
			maxY = Math.max(maxY, q.y);
		}
		return new Rect(minX, minY, maxX - minX, maxY - minY);
	}

	public Rect getBounds() { return getBoundingBox(); }
	public Rect getRect() { return getBoundingBox(); }
	public Rect getBox() { return getBoundingBox(); }
	public Rect getBoundsRect() { return getBoundingBox(); }

	/** True when the point lies in the rectangle grown by eps on each side. */
	public static boolean containsWithin(Constraint c, Point2 p, double eps) {
		double px = p.x - c.anchorX, py = p.y - c.anchorY;
		double along = px * c.upX + py * c.upY;
		double across = px * -c.upY + py * c.upX;
		// along runs over the height and across over the width; a negative eps shrinks the
		// rectangle.
		return along >= -eps && along <= c.height + eps && across >= -eps && across <= c.width + eps;
	}

	/** True when the upright rectangle lies in c grown by eps on each side. */
	public static boolean containsWithin(Constraint c, Rect r, double eps) {
		// Testing the four corners is enough, since c is convex.
		return containsWithin(c, new Point2(r.x, r.y), eps) && containsWithin(c, new Point2(r.x + r.width, r.y), eps)
				&& containsWithin(c, new Point2(r.x, r.y + r.height), eps) && containsWithin(c, new Point2(r.x + r.width, r.y + r.height), eps);
	}

	/** True when the two rectangles, each grown by eps on each side, overlap (separating axes). */
	public static boolean intersects(Constraint a, Constraint b, double eps) {
		Point2[] pa = getCorners(a), pb = getCorners(b);
		// For two rectangles, each one's two edge directions are the only axes needed.
		double[][] axes = {{a.upX, a.upY}, {-a.upY, a.upX}, {b.upX, b.upY}, {-b.upY, b.upX}};
		for (double[] ax : axes) {
			double minA = Double.MAX_VALUE, maxA = -Double.MAX_VALUE, minB = Double.MAX_VALUE, maxB = -Double.MAX_VALUE;
			for (Point2 p : pa) { double d = p.x * ax[0] + p.y * ax[1]; minA = Math.min(minA, d); maxA = Math.max(maxA, d); }
			for (Point2 p : pb) { double d = p.x * ax[0] + p.y * ax[1]; minB = Math.min(minB, d); maxB = Math.max(maxB, d); }
			// Both sides grow by eps, so a gap of up to 2 eps still counts as overlap.
			if (maxA + eps < minB - eps || maxB + eps < minA - eps) return false;
		}
		return true;
	}

	public String toString() {
		return "Constraint[anchor (" + anchorX + ", " + anchorY + "), " + width + " x " + height + ", up (" + upX + ", " + upY + ")]";
	}

	/** Copies the anchor, size and up vector of another box (for the label code). */
	public void setFrom(Constraint c) {
		anchorX = c.anchorX;
		anchorY = c.anchorY;
		width = c.width;
		height = c.height;
		upX = c.upX;
		upY = c.upY;
	}

	public Constraint(double anchorX, double anchorY, double width, double height, double upX, double upY) {
		this(anchorX, anchorY, width, height);
		setDirection(upX, upY);
	}

	public DoublePoint getSize() { return new DoublePoint(width, height); }

	public double getUpX() { return upX; }
	public double getUpY() { return upY; }

	/** Moves the rectangle so that its center lies at p. */
	public void setCenter(Point2 p) {
		Point2 c = getCenter();
		translate(p.x - c.x, p.y - c.y);
	}

	/** True when c grown by eps on each side and the upright rectangle r overlap. */
	public static boolean intersectsRect(Constraint c, Rect r, double eps) {
		// r becomes an upright Constraint, so the same separating-axes test applies.
		return intersects(c, new Constraint(r), eps);
	}

	/**
	 * True when the segment meets c grown by eps on each side: the segment, in c's own frame, is
	 * clipped against the grown rectangle (Liang-Barsky).
	 */
	public static boolean intersectsSegment(Constraint c, LineSegment s, double eps) {
		double sx = s.getStart().x - c.anchorX, sy = s.getStart().y - c.anchorY;
		double ex = s.getEnd().x - c.anchorX, ey = s.getEnd().y - c.anchorY;
		double a0 = sx * c.upX + sy * c.upY, a1 = ex * c.upX + ey * c.upY;
		double b0 = sx * -c.upY + sy * c.upX, b1 = ex * -c.upY + ey * c.upX;
		// t starts as the whole segment, from start (0) to end (1).
		double[] t = {0, 1};
		// In turn: along >= -eps, along <= height + eps, across >= -eps, across <= width + eps.
		return clip(a1 - a0, a0 + eps, t) && clip(a0 - a1, c.height + eps - a0, t)
				&& clip(b1 - b0, b0 + eps, t) && clip(b0 - b1, c.width + eps - b0, t);
	}

	/** One Liang-Barsky step: narrows t = [t0, t1] to where q + p * t >= 0; false when nothing is left. */
	private static boolean clip(double p, double q, double[] t) {
		// The segment runs parallel to this edge: it stays in only if q is already non-negative.
		if (p == 0) {
			return q >= 0;
		}
		double r = -q / p;
		// For p > 0 the condition holds from r on, which can only raise t0; for p < 0 it holds up
		// to r, which can only lower t1.
		if (p > 0) {
			if (r > t[1]) return false;
			if (r > t[0]) t[0] = r;
		} else {
			if (r < t[0]) return false;
			if (r < t[1]) t[1] = r;
		}
		return true;
	}

	public void setBounds(Constraint c) { setFrom(c); }

	/** Whether the turned rectangle and the axis-parallel one overlap. */
	public static boolean intersects(Constraint c, Rect r, double eps) {
		return intersectsRect(c, r, eps);
	}

	/** Turns the rectangle by the angle (radians, clockwise on screen) about its center. */
	public void rotate(double angle) {
		Point2 c = getCenter();
		double cos = Math.cos(angle), sin = Math.sin(angle);
		setDirection(upX * cos - upY * sin, upX * sin + upY * cos);
		// Turning the up vector alone would turn about the anchor; setting the center again keeps
		// it in place.
		setCenter(c);
	}

	/** The turn of the up vector from upright, in radians. */
	public double getAngle() {
		// Upright (0, -1) gives 0 and (1, 0) gives pi/2; setAngle is the inverse.
		return Math.atan2(upX, -upY);
	}

	/** Moves the rectangle so that its center lies at (x, y). */
	public void setOffset(double x, double y) {
		setCenter(new Point2(x, y));
	}

	/** A copy. */
	public Constraint snapshot() {
		return new Constraint(this);
	}


  // for PlacementSearch
  /** Moves the rectangle so that its center lies at (x, y). */
  public void setCenter(double x, double y) { setCenter(new Point2(x, y)); }

  /** Whether the two rectangles have anchors, sizes and up vectors within eps of each other. */
  public static boolean almostEquals(Constraint a, Constraint b, double eps) {
    // The up vectors are compared by component, so opposite directions never match.
    return Math.abs(a.anchorX - b.anchorX) <= eps && Math.abs(a.anchorY - b.anchorY) <= eps
        && Math.abs(a.width - b.width) <= eps && Math.abs(a.height - b.height) <= eps
        && Math.abs(a.upX - b.upX) <= eps && Math.abs(a.upY - b.upY) <= eps;
  }

  // the graph API's oriented rectangle reads and changes the rectangle through these
  public void setSize(DoublePoint size) { setSize(size.getWidth(), size.getHeight()); }
  public void setUpVector(double upX, double upY) { setDirection(upX, upY); }
  /** Turns the rectangle so that its up vector has the given angle (0 = pointing up). */
  public void setAngle(double angle) { setDirection(Math.sin(angle), -Math.cos(angle)); }
  public void adoptValues(Constraint c) { setFrom(c); }
  /**
   * A zero width or height does not count as empty.
   */
  public boolean isEmpty() { return width < 0 || height < 0; }
  public void moveBy(double dx, double dy) { moveTo(anchorX + dx, anchorY + dy); }
  public Constraint movedInstance(double dx, double dy) { Constraint c = new Constraint(this); c.moveBy(dx, dy); return c; }
  public Constraint resizedInstance(double w, double h) { Constraint c = new Constraint(this); c.setSize(w, h); return c; }
  /**
   * Points on the border count as contained.
   */
  public boolean contains(double x, double y) { return containsWithin(this, new Point2(x, y), 0); }
  /** With strict, points on the border do not count. */
  public boolean contains(double x, double y, boolean strict) { return containsWithin(this, new Point2(x, y), strict ? -1e-9 : 0); }


}
