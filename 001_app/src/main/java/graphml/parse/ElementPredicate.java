package graphml.parse;

import app.graphml.parse.core.ElementState;

/**
 * Tells whether a key declaration is the one a handler is meant for.
 */
interface ElementPredicate {
	/**
	 * The interface is package-private, so only classes in graphml.parse can implement it.
	 */
	public boolean matches(ElementState state);
}
