/*
 * Keeps graph nodes with int priorities in a MappedPriorityQueue and forwards each call to it.
 * Node arguments are unwrapped to LayoutNode, nodes from peek and poll are wrapped back into Node,
 * and int priorities pass through unchanged. No size is exposed.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.reflect.LayoutNode;
import app.ds.MappedPriorityQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.TreeIntNodePQ;

/**
 * Adapter over MappedPriorityQueue with int priorities. It offers remove but only decreasePriority
 * for priority changes.
 */
public class TreeIntNodePQImpl extends GraphBase implements TreeIntNodePQ
{
	/**
	 * A reference shared with GraphBase and typed for direct calls.
	 */
	private final MappedPriorityQueue _delegee;

	public TreeIntNodePQImpl(final MappedPriorityQueue delegee)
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

	public void remove(final Node _node)
	{
	// Removal is keyed by the unwrapped LayoutNode, the same form that insert received.
	_delegee.remove(GraphBase.unwrap(_node, LayoutNode.class));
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
	// The new priority goes to update unchanged, and this class does not compare it with the old
	// one.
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
	// The field stays set after release, so later calls still reach the released queue.
	_delegee.release();
	}
}
