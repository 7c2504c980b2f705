package com.intellij.openapi.graph.impl.util.pq;

import layout.base.LayoutNode;
import layout.util.pq.ListIntNodeQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.ListIntNodePQ;

/**
 * Adapter over ListIntNodeQueue. Besides the usual queue operations, it offers popMinNode and
 * popMaxNode and unit steps of the priority.
 */
public class ListIntNodePQImpl extends GraphBase implements ListIntNodePQ
{
	private final ListIntNodeQueue _delegee;

	public ListIntNodePQImpl(final ListIntNodeQueue delegee)
	{
		// GraphBase and this field share one delegate instance.
		super(delegee);
		_delegee = delegee;
	}

	public void dispose()
	{
	_delegee.dispose();
	}

	public boolean isEmpty()
	{
		return _delegee.isEmpty();
	}

	public boolean contains(final Node _node)
	{
		return _delegee.contains((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public int size()
	{
		return _delegee.size();
	}

	public void add(final Node _node, final int _i)
	{
	_delegee.add((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void decreasePriority(final Node _node, final int _i)
	{
	_delegee.decreasePriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public int getPriority(final Node _node)
	{
		return _delegee.getPriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void increasePriority(final Node _node, final int _i)
	{
	_delegee.increasePriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public Node getMin()
	{
		return (Node) GraphBase.wrap(_delegee.getMin(), Node.class);
	}

	public void clear()
	{
	_delegee.clear();
	}

	public void remove(final Node _node)
	{
	_delegee.remove((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public Node removeMin()
	{
		return (Node) GraphBase.wrap(_delegee.removeMin(), Node.class);
	}

	public Node popMinNode()
	{
		// The node taken from the minimum end is wrapped before it is returned.
		return (Node) GraphBase.wrap(_delegee.popMinNode(), Node.class);
	}

	public Node popMaxNode()
	{
		// The node taken from the maximum end is wrapped before it is returned.
		return (Node) GraphBase.wrap(_delegee.popMaxNode(), Node.class);
	}

	public void incrementPriority(final Node _node)
	{
	// This takes no amount; the step size is fixed by the delegate.
	_delegee.incrementPriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void decrementPriority(final Node _node)
	{
	// This takes no amount; the step size is fixed by the delegate.
	_delegee.decrementPriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}
}
