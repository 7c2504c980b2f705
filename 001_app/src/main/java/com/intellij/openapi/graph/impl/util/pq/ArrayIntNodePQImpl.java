/*
 * Keeps graph nodes with int priorities in an IntLadderQueue and forwards each call to it. Before
 * each call, a Node argument is converted to a LayoutNode with GraphBase.unwrap. Nodes that come
 * back from peek or poll are converted into Node with GraphBase.wrap. Priorities pass through
 * unchanged, and no state is kept beyond the delegate.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.reflect.LayoutNode;
import app.ds.IntLadderQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.ArrayIntNodePQ;

/**
 * Adapter that exposes a layout IntLadderQueue through the ArrayIntNodePQ interface, converting
 * each Node to its LayoutNode before delegating and wrapping returned nodes back.
 */
public class ArrayIntNodePQImpl extends GraphBase implements ArrayIntNodePQ
{
	/**
	 * The same queue handed to GraphBase in the constructor, kept in a typed field so calls need
	 * no cast.
	 */
	private final IntLadderQueue _delegee;

	public ArrayIntNodePQImpl(final IntLadderQueue delegee)
	{
		super(delegee);
		_delegee = delegee;
	}

	public void clear()
	{
	_delegee.clear();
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
	// The int priority reaches insert unchanged, and this class does no range check.
	_delegee.insert(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void remove(final Node _node)
	{
	_delegee.removeNode(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public Node getMin()
	{
		return GraphBase.wrap(_delegee.peek(), Node.class);
	}

	public void decreasePriority(final Node _node, final int _i)
	{
	// The three priority-change methods map onto distinct delegate methods: update, increaseKey
	// and updateKey.
	_delegee.update(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void increasePriority(final Node _node, final int _i)
	{
	_delegee.increaseKey(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void changePriority(final Node _node, final int _i)
	{
	_delegee.updateKey(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public Node removeMin()
	{
		return GraphBase.wrap(_delegee.poll(), Node.class);
	}

	public int getPriority(final Node _node)
	{
		return _delegee.getPriority(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void dispose()
	{
	// The field is not cleared, so calls made after dispose still reach the released queue.
	_delegee.release();
	}
}
