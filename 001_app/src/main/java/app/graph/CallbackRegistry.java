package app.graph;

import app.reflect.Graph2;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs data providers on a graph for the time of a layout and puts the graph's own providers
 * back on release, in reverse order.
 */
public class CallbackRegistry {
	private final Graph2 graph;
	private final List saved = new ArrayList();

	public CallbackRegistry(Graph2 graph) {
		this.graph = graph;
	}

	/** Serves the provider under the key until release. */
	public void register(Object key, ValueReader provider) {
		// The provider that was there before, possibly null, is kept so release can put it back.
		saved.add(new Object[] {key, graph.getDataProvider(key)});
		graph.addDataProvider(key, provider);
	}

	public void bind(Object key, ValueReader provider) {
		register(key, provider);
	}

	/** Restores the providers that were there before each registration. */
	public void release() {
		// Reverse order matters when a key is registered twice: the first saved provider, the
		// graph's own, is restored last.
		for (int i = saved.size() - 1; i >= 0; i--) {
			Object[] entry = (Object[]) saved.get(i);
			if (entry[1] == null) {
				graph.removeDataProvider(entry[0]);
			} else {
				graph.addDataProvider(entry[0], (ValueReader) entry[1]);
			}
		}
		saved.clear();
	}

	public void dispose() {
		release();
	}
}
