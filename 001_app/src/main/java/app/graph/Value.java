package app.graph;

/**
 * A number read when needed, e.g. a coordinate an animation moves.
 */
public interface Value {
	/**
	 * Each call may give a different number.
	 */
	double get();
}
