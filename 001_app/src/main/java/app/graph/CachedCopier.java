/*
 * Copy-factory decorator that, during prepare, reuses the NodeValueMap stored on the target graph
 * under key, or computes one and stores it there.
 */
package app.graph;

import app.reflect.Graph2;
import app.reflect.NodeValueMap;

public abstract class CachedCopier extends DelegatingFactory {

	protected final Object key;

	private NodeValueMap cached;

	protected CachedCopier(NetworkConfig factory, Object key) {
		super(factory);
		this.key = key;
	}

	protected void prepare(Graph2 source, Graph2 target) {
		super.prepare(source, target);
		if (target.getProperty(key) != null) {
			cached = (NodeValueMap) target.getProperty(key);
		} else {
			cached = compute(target);
			target.setProperty(key, cached);
		}
	}

	protected abstract NodeValueMap compute(Graph2 source);

	/**
	 * Computes from the given graph only when prepare has not filled the cache yet.
	 */
	protected NodeValueMap getCached(Graph2 source) {
		if (cached == null)
			cached = compute(source);
		return cached;
	}
}
