package app.base;

/**
 * A point that can be read.
 */
public interface PointValue {
	/**
	 * This is a read-only view, but an implementation such as MutablePoint may still change
	 * between reads.
	 */
	double getX();

	double getY();
}
