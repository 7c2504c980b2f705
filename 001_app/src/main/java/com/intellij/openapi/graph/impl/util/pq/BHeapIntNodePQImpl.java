package com.intellij.openapi.graph.impl.util.pq;

import layout.base.LayoutNode;
import layout.util.pq.BHeapIntNodeQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.BHeapIntNodePQ;

/**
 * Adapter over BHeapIntNodeQueue with int priorities; it mirrors the double variant, with every
 * call delegated.
 */
public class BHeapIntNodePQImpl extends GraphBase implements BHeapIntNodePQ
{
	private final BHeapIntNodeQueue _delegee;

	public BHeapIntNodePQImpl(final BHeapIntNodeQueue delegee)
	{
		// GraphBase and this field share one delegate instance.
		super(delegee);
		_delegee = delegee;
	}

	public void add(final Node _node, final int _i)
	{
	// Only the node is unwrapped; the int priority passes unchanged.
	_delegee.add((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class), _i);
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
		// The returned LayoutNode is wrapped into a Node.
		return (Node) GraphBase.wrap(_delegee.removeMin(), Node.class);
	}

	public Node getMin()
	{
		return (Node) GraphBase.wrap(_delegee.getMin(), Node.class);
	}

	public int getMinPriority()
	{
		// This is a primitive int, so no wrapping is needed.
		return _delegee.getMinPriority();
	}

	public boolean contains(final Node _node)
	{
		return _delegee.contains((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public boolean isEmpty()
	{
		return _delegee.isEmpty();
	}

	public int size()
	{
		return _delegee.size();
	}

	public int getPriority(final Node _node)
	{
		return _delegee.getPriority((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void remove(final Node _node)
	{
	_delegee.remove((LayoutNode) GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void clear()
	{
	_delegee.clear();
	}

	public void dispose()
	{
	_delegee.dispose();
	}
}
