package app.graphml.parse.writer;

/**
 * Raised when a value can't be written to a GraphML document.
 */
public class WriteException extends Exception {
	/**
	 * Carries only a message, with no cause attached.
	 */
	public WriteException(String message) {
		super(message);
	}
}
