package app.graph;

/**
 * A boolean value that is read when needed.
 */
public interface BooleanSource {
	/**
	 * Called each time the value is needed, so answers may differ between calls.
	 */
	boolean evaluate();
}
