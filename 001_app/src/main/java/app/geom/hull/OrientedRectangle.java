package app.geom.hull;

/**
 * A label's bounds as a label model places them: an upright rectangle at a position, with the
 * rotation and the orientation factor that relates the position to the label's corner.
 */
public class OrientedRectangle extends Constraint {
	private final double rotation;
	private final double orientation;

	/**
	 * Argument order: position, then rotation and orientation, then size. Swapping them still
	 * compiles, since all are doubles.
	 */
	public OrientedRectangle(double x, double y, double rotation, double orientation, double width, double height) {
		super(x, y, width, height);
		this.rotation = rotation;
		this.orientation = orientation;
	}

	public double getRotation() { return rotation; }
	public double getOrientation() { return orientation; }
}
