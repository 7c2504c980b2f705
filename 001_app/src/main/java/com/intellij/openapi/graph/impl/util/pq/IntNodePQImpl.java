/*
 * Keeps graph nodes with int priorities in an IndexedQueue and forwards each operation to it. Node
 * arguments are unwrapped to LayoutNode, and nodes from peek or poll are wrapped back into Node.
 * There is also no remove, so a node leaves the queue only through removeMin or clear.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.reflect.LayoutNode;
import app.ds.IndexedQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.IntNodePQ;

/**
 * Adapter over IndexedQueue with int priorities. Only decreasePriority is offered, and there is no
 * size.
 */
public class IntNodePQImpl extends GraphBase implements IntNodePQ
{
	/**
	 * The same object given to GraphBase, held with its concrete type.
	 */
	private final IndexedQueue _delegee;

	public IntNodePQImpl(final IndexedQueue delegee)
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

	public void add(final Node _node, final int _i)
	{
	_delegee.insert(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public Node getMin()
	{
		return GraphBase.wrap(_delegee.peek(), Node.class);
	}

	public Node removeMin()
	{
		return GraphBase.wrap(_delegee.poll(), Node.class);
	}

	public void decreasePriority(final Node _node, final int _i)
	{
	// decreasePriority is forwarded to update with the int unchanged, and this class does not
	// compare it with the current priority.
	_delegee.update(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void clear()
	{
	_delegee.clear();
	}

	public int getPriority(final Node _node)
	{
		return _delegee.getPriority(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void dispose()
	{
	// The reference stays after release, so later calls reach the released queue.
	_delegee.release();
	}
}
