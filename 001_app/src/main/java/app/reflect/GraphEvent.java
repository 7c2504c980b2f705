package app.reflect;

import java.util.EventObject;

/**
 * A change of a graph: its type (one of Graph2's event constants) and the node or edge concerned.
 */
public class GraphEvent extends EventObject {
	private final byte type;
	private final Object item;

	public GraphEvent(Object graph, byte type, Object item) {
		// The graph is the event source; getGraph casts it back, so a source that isn't a Graph2
		// makes getGraph throw.
		super(graph);
		this.type = type;
		this.item = item;
	}

	public byte getType() { return type; }
	public byte getKind() { return type; }
	public Object getItem() { return item; }
	public Object getElement() { return item; }
	public Graph2 getGraph() { return (Graph2) getSource(); }

	public String toString() {
		return "GraphEvent type:" + type + " item:" + item;
	}
}
