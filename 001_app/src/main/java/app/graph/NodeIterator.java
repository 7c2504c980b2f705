package app.graph;

import java.util.Iterator;

class NodeIterator implements Iterator {

	private final CellList owner;
	private LayoutConstants nextNode;

	public NodeIterator(CellList owner, LayoutConstants from) {
		this.owner = owner;
		// Starts at the successor of from, so from itself is never returned.
		nextNode = owner.successor(from);
	}

	public boolean hasNext() {
		return nextNode != null;
	}

	public Object next() {
		Object res = nextNode.value;
		nextNode = owner.successor(nextNode);
		return res;
	}

	public void remove() {
		owner.remove(owner.findLink(nextNode));
	}
}
