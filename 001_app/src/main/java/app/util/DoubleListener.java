package app.util;

/**
 * Told when the lower or the upper end of a range changes.
 */
public interface DoubleListener {
	void onLowerChanged(double lower);

	void onUpperChanged(double upper);
}
