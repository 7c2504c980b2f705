/*
 * Iterator over a LayoutNodeList that starts after the given link and follows successor until
 * null; remove deletes the link last returned by next.
 */
package app.graph;

import app.reflect.LayoutNodeList;
import app.reflect.Link;

import java.util.Iterator;

class NodeIterator implements Iterator {

	private final LayoutNodeList owner;
	private Link nextNode;
	private Link lastNode;

	public NodeIterator(LayoutNodeList owner, Link from) {
		this.owner = owner;
		nextNode = owner.successor(from);
	}

	public boolean hasNext() {
		return nextNode != null;
	}

	public Object next() {
		Object res = nextNode.value;
		lastNode = nextNode;
		nextNode = owner.successor(nextNode);
		return res;
	}

	public void remove() {
		owner.remove(owner.findLink(lastNode));
	}
}
