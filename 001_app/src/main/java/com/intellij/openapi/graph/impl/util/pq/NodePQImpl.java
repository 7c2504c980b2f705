/*
 * Orders graph nodes by object-valued priorities through a SortedObjectStore. Before put and
 * replace, nodes are unwrapped to LayoutNode and priorities are unwrapped with Object.class. Nodes
 * and priorities read back are wrapped again. With no remove available, a node leaves only through
 * removeMin or clear.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.reflect.LayoutNode;
import app.ds.SortedObjectStore;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.NodePQ;

/**
 * Adapter over SortedObjectStore with object priorities. It has no remove, increasePriority or dispose.
 */
public class NodePQImpl extends GraphBase implements NodePQ
{
	/**
	 * The same object given to GraphBase, held typed.
	 */
	private final SortedObjectStore _delegee;

	public NodePQImpl(final SortedObjectStore delegee)
	{
		super(delegee);
		_delegee = delegee;
	}

	public void add(final Node _node, final Object _o)
	{
	// Both values cross unwrap, and the ordering among priority objects is left to the store.
	_delegee.put(GraphBase.unwrap(_node, LayoutNode.class), GraphBase.unwrap(_o, Object.class));
	}

	public void decreasePriority(final Node _node, final Object _o)
	{
	_delegee.replace(GraphBase.unwrap(_node, LayoutNode.class), GraphBase.unwrap(_o, Object.class));
	}

	public Node removeMin()
	{
		return GraphBase.wrap(_delegee.first(), Node.class);
	}

	public Node getMin()
	{
		return GraphBase.wrap(_delegee.last(), Node.class);
	}

	public void clear()
	{
	_delegee.clear();
	}

	public boolean contains(final Node _node)
	{
		return _delegee.contains(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public Object getPriority(final Node _node)
	{
		// The priority found for the unwrapped node is wrapped before it is returned, so add
		// followed by getPriority makes a round trip through unwrap and wrap.
		return GraphBase.wrap(_delegee.get(GraphBase.unwrap(_node, LayoutNode.class)), Object.class);
	}

	public boolean isEmpty()
	{
		return _delegee.isEmpty();
	}

	public int size()
	{
		return _delegee.size();
	}
}
