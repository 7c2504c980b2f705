/*
 * NetworkConfig decorator that forwards copy work to a wrapped factory and offers hook methods for
 * subclasses, which do nothing by default. The two-graph copy calls prepare before delegating,
 * while the four-argument copy delegates first and then passes the node and edge maps to its
 * prepare. copyNode and copyEdge pass each result to onNodeCopied or onEdgeCopied, skipping the
 * hook when the original is null.
 */
package app.graph;

import java.util.Map;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * An abstract factory that delegates to another factory.
 * 
 */
public abstract class DelegatingFactory implements NetworkConfig {

	private final NetworkConfig delegate;

	/**
	 * Rejects a null factory up front so every forwarding call has a target.
	 */
	protected DelegatingFactory(NetworkConfig factory) {
		if (factory == null)
			throw new NullPointerException("delegatingFactory");
		this.delegate = factory;
	}

	public void copy(Graph2 source, Graph2 target) {
		prepare(source, target);
		delegate.copy(source, target);
	}

	public void copy(Graph2 source, Graph2 target, Map nodeMap,
			Map edgeMap) {
		delegate.copy(source, target, nodeMap, edgeMap);
		prepare(source, target, nodeMap, edgeMap);
	}

	public LayoutNode copyNode(Graph2 target, LayoutNode node) {
		LayoutNode copy = delegate.copyNode(target, node);
		if (node != null)
			onNodeCopied(node, copy);
		return copy;
	}

	public Graph2 create() {
		return delegate.create();
	}

	protected void prepare(Graph2 source, Graph2 target) {
	}

	protected void prepare(Graph2 source, Graph2 target, Map nodeMap,
			Map edgeMap) {
	}

	protected void onNodeCopied(LayoutNode node, LayoutNode copy) {
	}

	protected void onEdgeCopied(LayoutEdge edge, LayoutEdge copy) {
	}

	public LayoutEdge copyEdge(Graph2 target, LayoutNode sourceCopy,
			LayoutNode targetCopy, LayoutEdge edge) {
		LayoutEdge copy = delegate.copyEdge(target, sourceCopy, targetCopy, edge);
		if (edge != null)
			onEdgeCopied(edge, copy);
		return copy;
	}
}
