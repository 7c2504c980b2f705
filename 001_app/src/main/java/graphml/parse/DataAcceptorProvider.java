/*
 * Acceptor factory that returns the same acceptor for every element.
 */
package graphml.parse;

import app.reflect.Putter;
import app.graphml.parse.core.ElementState;

class DataAcceptorProvider implements AcceptorFactory
{
	private final GraphMLParser parser;
	private final Putter acceptor;

	DataAcceptorProvider(GraphMLParser parser, Putter acceptor)
	{
		this.parser = parser;
		this.acceptor = acceptor;
	}

	/**
	 * The element is ignored; the result is null only if null was passed to the constructor.
	 */
	public Putter createAcceptor(ElementState input)
	{
		return acceptor;
	}
}
