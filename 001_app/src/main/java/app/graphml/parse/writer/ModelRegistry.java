package app.graphml.parse.writer;

import app.io.graphml.write.LocationModelWriter;
import graphml.parse.ElementScope;
import graphml.parse.ValueType;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys and the writers of nested objects used for one document.
 */
public class ModelRegistry {
	private final List keys = new ArrayList();
	private final List writers = new ArrayList();

	public void addKey(KeyDefinition key) {
		keys.add(key);
	}

	public List getKeys() {
		return keys;
	}

	public List getWriters() {
		return writers;
	}

	/**
	 * Registers a handler: an {@link ElementSerializer} becomes a key for the given items, a
	 * {@link LocationModelWriter} writes the nested objects of the document.
	 */
	public void addHandler(Object handler, ElementScope scope) {
		// A handler can be both kinds, in which case it becomes both a key and a writer. That is
		// why both checks run.
		if (handler instanceof ElementSerializer) {
			// The key has no name or uri, so only the id it gets when declared links its data to
			// it.
			KeyDefinition key = new KeyDefinition(null, null, scope, ValueType.COMPLEX);
			key.setSerializer((ElementSerializer) handler);
			addKey(key);
		}
		if (handler instanceof LocationModelWriter) {
			writers.add(handler);
		}
	}
}
