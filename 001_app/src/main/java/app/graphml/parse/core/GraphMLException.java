package app.graphml.parse.core;

/**
 * Raised when a GraphML document can't be read: content of the wrong form, an unknown node id, a
 * document the XML parser rejects.
 */
public class GraphMLException extends Exception {
	public GraphMLException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying exception as the cause, for example a write failure.
	 */
	public GraphMLException(String message, Throwable cause) {
		super(message, cause);
	}
}
