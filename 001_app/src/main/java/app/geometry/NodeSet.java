package app.geometry;

/**
 * The width settings a routed edge takes over from the item it was made for.
 */
public final class NodeSet {
	private final Object value;

	private NodeSet(Object value) {
		this.value = value;
	}

	/** The settings holding the value; null for null. */
	public static NodeSet of(Object value) {
		// An existing NodeSet is handed back as it is, so a value is never wrapped twice.
		if (value == null || value instanceof NodeSet) {
			return (NodeSet) value;
		}
		return new NodeSet(value);
	}

	public Object getValue() {
		return value;
	}
}
