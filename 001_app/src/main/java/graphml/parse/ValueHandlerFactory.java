/*
 * Factory that returns a new value handler of one fixed type for each element.
 */
package graphml.parse;

import app.graphml.parse.core.ElementState;
import app.graphml.parse.core.ValueHandler;

class ValueHandlerFactory implements InputHandlerFactory
{
	private final GraphMLParser parser;
	private final ValueType valueType;

	ValueHandlerFactory(GraphMLParser parser, ValueType valueType)
	{
		this.parser = parser;
		this.valueType = valueType;
	}

	/**
	 * Identical in behaviour to TypedHandlerFactory, because the element is not used.
	 */
	public ValueHandler createHandler(ElementState input)
	{
		return GraphMLParser.createValueHandler(valueType);
	}
}
