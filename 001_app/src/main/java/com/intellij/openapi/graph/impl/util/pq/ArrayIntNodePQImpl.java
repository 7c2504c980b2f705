package com.intellij.openapi.graph.impl.util.pq;

import layout.base.LayoutNode;
import layout.util.pq.ArrayIntNodeQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.ArrayIntNodePQ;

/**
 * Adapter that exposes a layout ArrayIntNodeQueue through the ArrayIntNodePQ interface, converting
 * each Node to its LayoutNode before delegating and wrapping returned nodes back.
 */
public class ArrayIntNodePQImpl extends GraphBase implements ArrayIntNodePQ
{
	private final ArrayIntNodeQueue _delegee;

	public ArrayIntNodePQImpl(final ArrayIntNodeQueue delegee)
	{
		// The same queue is handed to GraphBase and kept typed here, so both views refer to one
		// object.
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
		// Node arguments are unwrapped to LayoutNode; the cast assumes unwrap yields that type.
		return _delegee.contains((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void add(final Node _node, final int _i)
	{
	_delegee.add((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void remove(final Node _node)
	{
	_delegee.remove((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public Node getMin()
	{
		// The delegate's result is wrapped back into a Node.
		return (Node) GraphBase.wrap(_delegee.getMin(), Node.class);
	}

	public void decreasePriority(final Node _node, final int _i)
	{
	_delegee.decreasePriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void increasePriority(final Node _node, final int _i)
	{
	_delegee.increasePriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void changePriority(final Node _node, final int _i)
	{
	_delegee.changePriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public Node removeMin()
	{
		return (Node) GraphBase.wrap(_delegee.removeMin(), Node.class);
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
