package app.io.graphml.read;

import app.graphml.parse.core.ReadContext;

import org.w3c.dom.Node;

/**
 * One call of a {@link app.graphml.parse.core.LocationModelReader}: the XML node to read and the
 * object read from it.
 */
public class ReaderContext {
	private final ReadContext context;
	private final Node node;
	/**
	 * Stays null until a reader sets it.
	 */
	private Object model;

	public ReaderContext(ReadContext context, Node node) {
		this.context = context;
		this.node = node;
	}

	public Node getNode() {
		return node;
	}

	/**
	 * Returns the same node as getNode.
	 */
	public Node getCurrentNode() {
		return getNode();
	}

	public ReadContext getContext() {
		return context;
	}

	public void setModel(Object model) {
		this.model = model;
	}

	/**
	 * Stores into the same field as setModel.
	 */
	public void setResult(Object result) {
		setModel(result);
	}

	public Object getModel() {
		return model;
	}
}
