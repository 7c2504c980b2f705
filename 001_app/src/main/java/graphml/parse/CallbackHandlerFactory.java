/*
 * Supplies value handlers that forward parsed data to one fixed location-model callback.
 */
package graphml.parse;

import app.graphml.parse.core.CallbackHandler;
import app.graphml.parse.core.ElementState;
import app.graphml.parse.core.LocationModelReader;
import app.graphml.parse.core.ValueHandler;

class CallbackHandlerFactory implements InputHandlerFactory
{
	private final GraphMLParser parser;
	private final LocationModelReader callback;

	CallbackHandlerFactory(GraphMLParser parser, LocationModelReader callback)
	{
		this.parser = parser;
		this.callback = callback;
	}

	/**
	 * Ignores the element and wraps the same callback in a new handler on every call.
	 */
	public ValueHandler createHandler(ElementState element)
	{
		return new CallbackHandler(callback);
	}
}
