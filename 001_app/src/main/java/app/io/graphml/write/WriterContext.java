package app.io.graphml.write;

import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

/**
 * One call of a {@link LocationModelWriter}: the object to write, the XML writer and whether a writer
 * has handled it.
 */
public class WriterContext {
	private final WriteContext context;
	private final Object model;
	/**
	 * Stays false until a writer sets it. WriteContext.write stops at the first event that is
	 * true.
	 */
	private boolean handled;

	public WriterContext(WriteContext context, Object model) {
		this.context = context;
		this.model = model;
	}

	public Object getModel() {
		return model;
	}

	public Object getItem() {
		return getModel();
	}

	/**
	 * This is the context's writer, so output goes into the element currently open there.
	 */
	public GraphMLWriter getXmlWriter() {
		return context.getWriter();
	}

	public GraphMLWriter getWriter() {
		return getXmlWriter();
	}

	public WriteContext getContext() {
		return context;
	}

	public void setHandled(boolean handled) {
		this.handled = handled;
	}

	public boolean isHandled() {
		return handled;
	}
}
