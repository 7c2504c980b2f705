package graphml.parse;

import app.graphml.parse.core.ElementAction;
import app.graphml.parse.core.ElementState;
import app.reflect.Putter;

/**
 * Run when the document element has been read: hands the acceptor of a conditional handler to its
 * future.
 */
class ValueListener implements ElementAction {
	private final ConditionalHandler handler;
	private final Putter acceptor;

	ValueListener(ConditionalHandler handler, Putter acceptor) {
		this.handler = handler;
		this.acceptor = acceptor;
	}

	public void apply(ElementState state) {
		// The future is read only when the element is done, so one set after construction still
		// gets the acceptor. With none set, nothing happens.
		MapperFuture future = ConditionalHandler.getMapperFuture(handler);
		if (future != null) {
			future.done(acceptor);
		}
	}
}
