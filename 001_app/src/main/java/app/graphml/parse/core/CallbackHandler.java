package app.graphml.parse.core;

import app.io.graphml.read.ReaderContext;

import org.w3c.dom.Node;

/**
 * A value handler that leaves the parsing of each data element to a {@link LocationModelReader}.
 */
public class CallbackHandler extends ValueHandler {
	private final LocationModelReader callback;

	public CallbackHandler(LocationModelReader callback) {
		this.callback = callback;
	}

	protected Object parse(ReadContext context, Node node) throws GraphMLException {
		ReaderContext event = new ReaderContext(context, node);
		callback.read(event);
		// Null when the reader set no model, and ValueHandler.handle then stores nothing.
		return event.getModel();
	}
}
