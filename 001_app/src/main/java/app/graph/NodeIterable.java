/*
 * Iterable over the nodes from n's newYChainIterator, adapted through PathCalculator.iterate.
 */
package app.graph;

import java.util.Iterator;

import app.reflect.LayoutNode;

class NodeIterable implements Iterable<LayoutNode> {
	final LayoutNode n;

	NodeIterable(LayoutNode n) {
		this.n = n;
	}

	public Iterator<LayoutNode> iterator() {
		return PathCalculator.iterate(n.newYChainIterator());
	}
}
