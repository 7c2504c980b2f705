package app.base;

/**
 * Creates points.
 */
public final class Points {
	private Points() {
	}

	public static MutablePoint create() {
		// Each call returns a new point at the origin, so callers may move it freely.
		return new MutablePoint(0, 0);
	}

	public static MutablePoint create(double x, double y) {
		return new MutablePoint(x, y);
	}
}
