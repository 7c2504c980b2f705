package app.graphml.parse.core;

import app.io.graphml.read.ReaderContext;
import app.reflect.Graph2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * What the handlers see while a GraphML document is read: the graph, the readers of nested objects
 * and the objects bound by type.
 */
public class ReadContext {
	private Graph2 graph;
	private final List readers = new ArrayList();
	private final Map lookups = new HashMap();

	public ReadContext() {
	}

	public ReadContext(Graph2 graph) {
		this.graph = graph;
	}

	public Graph2 getGraph() {
		return graph;
	}

	public void addReader(LocationModelReader reader) {
		readers.add(reader);
	}

	public void bind(Class type, Object value) {
		// One value per type: binding a type again replaces it. Lookup needs the exact class, not
		// a supertype.
		lookups.put(type, value);
	}

	public Object lookup(Class type) {
		return lookups.get(type);
	}

	/**
	 * Reads an object of the given type from the XML node through the first reader that yields one;
	 * null if none does.
	 */
	public Object readElement(ReadContext context, Node node, Class type) throws GraphMLException {
		for (int i = 0; i < readers.size(); i++) {
			// Each reader gets a fresh context, so a model left by one reader is never seen by the
			// next.
			ReaderContext event = new ReaderContext(context, node);
			((LocationModelReader) readers.get(i)).read(event);
			Object result = event.getModel();
			// A result of the wrong type is passed over like none. A null type accepts any result.
			if (result != null && (type == null || type.isInstance(result))) {
				return result;
			}
		}
		return null;
	}
}
