package app.graphml.parse.core;

import app.reflect.Putter;

import org.w3c.dom.Node;

/**
 * Reads the value of the data elements of one GraphML key and stores it for the graph item the data
 * belongs to, through the acceptor.
 */
public abstract class ValueHandler {
	private Putter acceptor;
	private Node defaultNode;

	public void setAcceptor(Putter acceptor) {
		this.acceptor = acceptor;
	}

	public Putter getAcceptor() {
		return acceptor;
	}

	/**
	 * Sets the key's default element: its value is stored for the items that have no data of their
	 * own.
	 */
	public void setDefault(Node defaultNode) {
		this.defaultNode = defaultNode;
	}

	public Node getDefault() {
		return defaultNode;
	}

	/**
	 * Called once before the handler reads its first value.
	 */
	public void begin(ReadContext context) {
	}

	/**
	 * Parses the value of the given data (or default) element.
	 */
	protected abstract Object parse(ReadContext context, Node node) throws GraphMLException;

	/**
	 * Stores a parsed value for the item; by default through the acceptor.
	 */
	protected void store(ReadContext context, Object target, Object item) {
		// Without an acceptor, the parsed value is dropped.
		if (acceptor != null) {
			acceptor.put(target, item);
		}
	}

	/**
	 * Parses the data element and stores its value for the target; a null value is not stored.
	 */
	public void handle(ReadContext context, Object target, Node node) throws GraphMLException {
		Object value = parse(context, node);
		// A null from parse means nothing to store, so the item is left with no value rather than
		// a null one.
		if (value != null) {
			store(context, target, value);
		}
	}
}
