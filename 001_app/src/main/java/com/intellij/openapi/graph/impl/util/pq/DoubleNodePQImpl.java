package com.intellij.openapi.graph.impl.util.pq;

import layout.base.LayoutNode;
import layout.util.pq.DoubleNodeQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.DoubleNodePQ;

/**
 * Adapter over DoubleNodeQueue. This interface is narrower: it offers only decreasePriority, with
 * no increase, change or remove.
 */
public class DoubleNodePQImpl extends GraphBase implements DoubleNodePQ
{
	private final DoubleNodeQueue _delegee;

	public DoubleNodePQImpl(final DoubleNodeQueue delegee)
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

	public void add(final Node _node, final double _v)
	{
	// The node is unwrapped; the double priority passes unchanged.
	_delegee.add((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _v);
	}

	public Node removeMin()
	{
		// The result is wrapped back to a Node.
		return (Node) GraphBase.wrap(_delegee.removeMin(), Node.class);
	}

	public Node getMin()
	{
		return (Node) GraphBase.wrap(_delegee.getMin(), Node.class);
	}

	public void decreasePriority(final Node _node, final double _v)
	{
	_delegee.decreasePriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _v);
	}

	public void clear()
	{
	_delegee.clear();
	}

	public double getPriority(final Node _node)
	{
		return _delegee.getPriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void dispose()
	{
	_delegee.dispose();
	}
}
