package app.graph;

import app.reflect.Graph2;
import app.reflect.ValueReader;

/**
 * Serves one map under a key of a graph until disposed.
 */
public class GroupingState extends CallbackRegistry {
	public GroupingState(ValueReader map, Graph2 graph, Object key) {
		super(graph);
		// Dispose or release puts back the provider that was under the key.
		register(key, map);
	}
}
