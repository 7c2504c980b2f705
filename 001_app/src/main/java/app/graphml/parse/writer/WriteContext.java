package app.graphml.parse.writer;

import app.io.graphml.write.LocationModelWriter;
import app.io.graphml.write.WriterContext;
import app.reflect.Graph2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the writers see while a graph is written: the graph, the XML writer, the writers of nested
 * objects, properties, objects bound by type and the items being written (outermost first).
 */
public class WriteContext implements C.o.C.m.WriteContext {
	private final Graph2 graph;
	private final GraphMLWriter writer;
	private final List writers;
	private final Map properties = new HashMap();
	private final Map lookups = new HashMap();
	/**
	 * The innermost item being written is the last entry.
	 */
	private final List points = new ArrayList();

	public WriteContext(Graph2 graph, GraphMLWriter writer, List writers) {
		this.graph = graph;
		this.writer = writer;
		this.writers = writers;
	}

	public Graph2 getGraph() {
		return graph;
	}

	public GraphMLWriter getWriter() {
		return writer;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	/**
	 * Holds one object per type, and binding again replaces it. The lookup matches the exact
	 * class, not its supertypes.
	 */
	public void bind(Class type, Object value) {
		lookups.put(type, value);
	}

	public Object lookup(Class type) {
		return lookups.get(type);
	}

	/**
	 * The items being written, outermost first: the graph, then the node or edge.
	 */
	public List getPoints() {
		return points;
	}

	/**
	 * Writes a nested object through the first writer that handles it.
	 */
	public void write(Object value) throws WriteException {
		// Writers are tried in registration order. The first one that marks its event handled
		// wins, and the rest are not called.
		for (int i = 0; i < writers.size(); i++) {
			// Each writer gets a fresh event, so no writer sees the handled flag set by another.
			WriterContext event = new WriterContext(this, value);
			((LocationModelWriter) writers.get(i)).write(event);
			if (event.isHandled()) {
				return;
			}
		}
		// Also thrown when no writers are registered at all.
		throw new WriteException("No writer for " + value);
	}
}
