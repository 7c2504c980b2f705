package app.graphml.parse.core;

/**
 * Runs on the state of a GraphML element, e.g. on each key declaration to bind a handler to it, or
 * as a listener when the element has been read.
 */
public interface ElementAction {
	/**
	 * Throwing stops Listeners.fire, so later actions do not run.
	 */
	public void apply(ElementState state) throws GraphMLException;
}
