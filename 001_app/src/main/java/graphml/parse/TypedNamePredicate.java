/*
 * Predicate that matches elements by name, scope and value type together.
 */
package graphml.parse;

import app.graphml.parse.core.ElementState;

class TypedNamePredicate implements ElementPredicate
{
	private final GraphMLParser parser;
	private final String name;
	private final ElementScope scope;
	private final ValueType valueType;

	TypedNamePredicate(GraphMLParser parser, String name, ElementScope scope, ValueType valueType)
	{
		this.parser = parser;
		this.name = name;
		this.scope = scope;
		this.valueType = valueType;
	}

	/**
	 * All three checks must hold, and the later ones are skipped as soon as one fails.
	 */
	public boolean matches(ElementState state)
	{
		return GraphMLParser.hasName(state.getElement(), name) &&
			GraphMLParser.hasScope(state.getElement(), scope) &&
			GraphMLParser.hasType(state.getElement(), valueType);
	}
}
