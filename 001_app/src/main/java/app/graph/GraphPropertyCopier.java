package app.graph;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

import java.util.HashMap;
import java.util.Map;

/**
 * A copy factory that copies the data the source provides under one key: the copies' values are
 * served under the same key on the target.
 */
public class GraphPropertyCopier extends DelegatingFactory {
	private final Object key;
	private ValueReader source;
	private Map values;

	public GraphPropertyCopier(NetworkConfig factory, Object key) {
		super(factory);
		this.key = key;
	}

	protected void prepare(Graph2 sourceGraph, Graph2 target) {
		super.prepare(sourceGraph, target);
		// With no provider under the key, the target gets none and the copy callbacks add no
		// values.
		source = sourceGraph.getDataProvider(key);
		if (source != null) {
			Map copied = new HashMap();
			values = copied;
			// The empty subclass is needed because MapAccessBase is abstract; the target reads the
			// map that fills as elements are copied.
			target.addDataProvider(key, new MapAccessBase(copied) {
			});
		}
	}

	protected void onNodeCopied(LayoutNode node, LayoutNode copy) {
		super.onNodeCopied(node, copy);
		if (source != null) {
			// Keyed by the copy, so the target finds values by its own elements.
			values.put(copy, source.get(node));
		}
	}

	protected void onEdgeCopied(LayoutEdge edge, LayoutEdge copy) {
		super.onEdgeCopied(edge, copy);
		if (source != null) {
			values.put(copy, source.get(edge));
		}
	}
}
