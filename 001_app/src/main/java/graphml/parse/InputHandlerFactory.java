package graphml.parse;

import app.graphml.parse.core.ElementState;
import app.graphml.parse.core.ValueHandler;

/**
 * Creates the value handler for a matching key declaration.
 */
interface InputHandlerFactory {
	/**
	 * Gets the state of the key declaration being read and returns the handler for its values.
	 */
	public ValueHandler createHandler(ElementState state);
}
