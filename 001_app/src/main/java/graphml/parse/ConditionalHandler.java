/*
 * Conditionally attaches a typed value handler to GraphML elements. Each element that passes the
 * predicate gets a fresh handler from the input factory, which is initialised and given an
 * acceptor from the acceptor factory. Only then is it registered on the element, and a value
 * listener is added to the parent element's listeners.
 */
package graphml.parse;

import app.reflect.Putter;
import app.graphml.parse.core.ElementAction;
import app.graphml.parse.core.ElementState;
import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.core.ValueHandler;

class ConditionalHandler implements ElementAction
{
	private final GraphMLParser parser;
	private final boolean discardHandled;
	private final ElementPredicate queryPredicate;
	private final InputHandlerFactory inputHandlerFactory;
	private final AcceptorFactory dataAcceptorFactory;
	private final boolean fallThrough;
	private final MapperFuture mapperFuture;

	ConditionalHandler(GraphMLParser parser, boolean discardHandled, ElementPredicate queryPredicate,
		InputHandlerFactory inputHandlerFactory, AcceptorFactory dataAcceptorFactory, boolean fallThrough, MapperFuture mapperFuture) throws GraphMLException
	{
		this.parser = parser;
		this.discardHandled = discardHandled;
		this.queryPredicate = queryPredicate;
		this.inputHandlerFactory = inputHandlerFactory;
		this.dataAcceptorFactory = dataAcceptorFactory;
		this.fallThrough = fallThrough;
		this.mapperFuture = mapperFuture;
	}

	public void apply(ElementState input) throws GraphMLException
	{
		// When discardHandled is true, elements that an earlier action already handled are
		// skipped; when false, every element reaches the predicate.
		if (!discardHandled || !input.isHandled())
		{
			if (queryPredicate.matches(input))
			{
				ValueHandler handler = inputHandlerFactory.createHandler(input);

				GraphMLParser.initHandler(input, handler, true);

				Putter acceptor = dataAcceptorFactory.createAcceptor(input);

				// A null acceptor means the factory declines this element, so the handler stays
				// unregistered and no listener is added.
				if (acceptor != null)
				{
					handler.setAcceptor(acceptor);

					boolean oldHandled = input.isHandled();

					input.handle(handler);

					// With fallThrough set, the element's handled state goes back to what it was
					// before this handler was attached, so later actions see it unchanged.
					if (fallThrough)
					{
						input.restoreHandled(oldHandled);
					}

					input.getParent().getListeners().addListener(new ValueListener(this, acceptor));
				}
			}
		}
	}

	/**
	 * Static accessor for the mapper future kept by the given handler.
	 */
	static MapperFuture getMapperFuture(ConditionalHandler handler)
	{
		return handler.mapperFuture;
	}
}
