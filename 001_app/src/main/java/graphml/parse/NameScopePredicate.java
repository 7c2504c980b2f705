/*
 * Predicate matching elements that carry a given name and scope.
 */
package graphml.parse;

import app.graphml.parse.core.ElementState;

class NameScopePredicate implements ElementPredicate
{
	private final GraphMLParser parser;
	private final String name;
	private final ElementScope scope;

	NameScopePredicate(GraphMLParser parser, String name, ElementScope scope)
	{
		this.parser = parser;
		this.name = name;
		this.scope = scope;
	}

	/**
	 * Both checks run through static parser helpers, and the scope check is skipped when the name
	 * does not match.
	 */
	public boolean matches(ElementState state)
	{
		return GraphMLParser.hasName(state.getElement(), name) && GraphMLParser.hasScope(state.getElement(), scope);
	}
}
