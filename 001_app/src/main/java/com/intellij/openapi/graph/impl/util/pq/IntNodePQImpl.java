package com.intellij.openapi.graph.impl.util.pq;

import layout.base.LayoutNode;
import layout.util.pq.IntNodeQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.IntNodePQ;

/**
 * Adapter over IntNodeQueue with int priorities. Only decreasePriority is offered, and there is no
 * size.
 */
public class IntNodePQImpl extends GraphBase implements IntNodePQ
{
	private final IntNodeQueue _delegee;

	public IntNodePQImpl(final IntNodeQueue delegee)
	{
		// GraphBase and this field share one delegate instance.
		super(delegee);
		_delegee = delegee;
	}

	public boolean isEmpty()
	{
		return _delegee.isEmpty();
	}

	public boolean contains(final Node _node)
	{
		return _delegee.contains((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void add(final Node _node, final int _i)
	{
	// The node is unwrapped; the int priority passes unchanged.
	_delegee.add((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public Node getMin()
	{
		return (Node) GraphBase.wrap(_delegee.getMin(), Node.class);
	}

	public Node removeMin()
	{
		// The removed LayoutNode is wrapped back to a Node.
		return (Node) GraphBase.wrap(_delegee.removeMin(), Node.class);
	}

	public void decreasePriority(final Node _node, final int _i)
	{
	_delegee.decreasePriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void clear()
	{
	_delegee.clear();
	}

	public int getPriority(final Node _node)
	{
		return _delegee.getPriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void dispose()
	{
	_delegee.dispose();
	}
}
