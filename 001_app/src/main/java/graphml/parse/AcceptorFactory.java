package graphml.parse;

import app.graphml.parse.core.ElementState;
import app.reflect.Putter;

/**
 * Gives the acceptor that stores the values read for a matching key; null skips the key.
 */
interface AcceptorFactory {
	/**
	 * The interface is package-private, so only classes in graphml.parse can implement it.
	 */
	public Putter createAcceptor(ElementState state);
}
