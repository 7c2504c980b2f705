/*
 * Keeps graph nodes with double priorities in a DoubleQueue and forwards each call to it. Node
 * arguments are unwrapped to LayoutNode before forwarding, and nodes from peek or poll are wrapped
 * back into Node. Priorities pass through unchanged, and no size is exposed.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.reflect.LayoutNode;
import app.ds.DoubleQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.DoubleNodePQ;

/**
 * Adapter over DoubleQueue. This interface is narrower: it offers only decreasePriority, with
 * no increase, change or remove.
 */
public class DoubleNodePQImpl extends GraphBase implements DoubleNodePQ
{
	/**
	 * A typed copy of the reference handed to GraphBase.
	 */
	private final DoubleQueue _delegee;

	public DoubleNodePQImpl(final DoubleQueue delegee)
	{
		super(delegee);
		_delegee = delegee;
	}

	public boolean isEmpty()
	{
		return _delegee.isEmpty();
	}

	public boolean contains(final Node _node)
	{
		return _delegee.contains(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void add(final Node _node, final double _v)
	{
	_delegee.insert(GraphBase.unwrap(_node, LayoutNode.class), _v);
	}

	public Node removeMin()
	{
		return GraphBase.wrap(_delegee.poll(), Node.class);
	}

	public Node getMin()
	{
		return GraphBase.wrap(_delegee.peek(), Node.class);
	}

	public void decreasePriority(final Node _node, final double _v)
	{
	// The only priority change on offer; the new value goes to decreaseKey without any check in
	// this class.
	_delegee.decreaseKey(GraphBase.unwrap(_node, LayoutNode.class), _v);
	}

	public void clear()
	{
	_delegee.clear();
	}

	public double getPriority(final Node _node)
	{
		return _delegee.priorityOf(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void dispose()
	{
	// The field is kept after release, so further calls reach the released queue.
	_delegee.release();
	}
}
