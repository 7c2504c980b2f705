package app.geom.hull;

/**
 * The turn tests of the convex hull, on the sign of the cross product (b - a) x (c - a).
 */
final class LayoutContext2 {
	private LayoutContext2() {
	}

	private static double cross(Point2 a, Point2 b, Point2 c) {
		// Positive for a left turn with y pointing up: a=(0,0), b=(1,0), c=(0,1) gives 1.
		return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
	}

	/** True when the three points lie on one line: the path a, b, c makes no turn. */
	static boolean isCounterClockwise(Point2 a, Point2 b, Point2 c) {
		// Exact comparison with no tolerance, so points that are only nearly on one line do not
		// count.
		return cross(a, b, c) == 0;
	}

	/** True when the path a, b, c turns right (c lies right of the line from a to b). */
	static boolean isClockwise(Point2 a, Point2 b, Point2 c) {
		return cross(a, b, c) < 0;
	}

	/** True when a lies right of the line from c to b, i.e. the path a, b, c turns left. */
	static boolean isRight(Point2 a, Point2 b, Point2 c) {
		return cross(a, b, c) > 0;
	}
}
