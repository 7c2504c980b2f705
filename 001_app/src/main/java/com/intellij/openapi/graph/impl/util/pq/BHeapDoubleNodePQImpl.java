/*
 * Keeps graph nodes ordered by double priority by forwarding each call to an IndexedDoubleHeap.
 * Nodes are turned into LayoutNode with GraphBase.unwrap on the way in. When peek or poll returns
 * a node, it is turned back into Node with GraphBase.wrap. Double priorities and sizes pass
 * straight through, and the adapter holds no state besides the delegate.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.reflect.LayoutNode;
import app.ds.IndexedDoubleHeap;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.BHeapDoubleNodePQ;

/**
 * Adapter over IndexedDoubleHeap with double priorities; nodes are unwrapped on the way in and
 * wrapped on the way out.
 */
public class BHeapDoubleNodePQImpl extends GraphBase implements BHeapDoubleNodePQ
{
	/**
	 * A typed reference to the heap that is also given to GraphBase. It is final, so one adapter
	 * serves one heap for its lifetime.
	 */
	private final IndexedDoubleHeap _delegee;

	public BHeapDoubleNodePQImpl(final IndexedDoubleHeap delegee)
	{
		super(delegee);
		_delegee = delegee;
	}

	public void add(final Node _node, final double _v)
	{
	_delegee.insert(GraphBase.unwrap(_node, LayoutNode.class), _v);
	}

	public void decreasePriority(final Node _node, final double _v)
	{
	// The three priority-change methods go to decreaseKey, raiseKey and changeKey in turn. Any
	// check on the direction of the change is left to the heap.
	_delegee.decreaseKey(GraphBase.unwrap(_node, LayoutNode.class), _v);
	}

	public void increasePriority(final Node _node, final double _v)
	{
	_delegee.raiseKey(GraphBase.unwrap(_node, LayoutNode.class), _v);
	}

	public void changePriority(final Node _node, final double _v)
	{
	_delegee.changeKey(GraphBase.unwrap(_node, LayoutNode.class), _v);
	}

	public Node removeMin()
	{
		return GraphBase.wrap(_delegee.poll(), Node.class);
	}

	public Node getMin()
	{
		return GraphBase.wrap(_delegee.peek(), Node.class);
	}

	public double getMinPriority()
	{
		// Returns the heap's peekPriority value with no wrapping, unlike getMin, which wraps the
		// node.
		return _delegee.peekPriority();
	}

	public boolean contains(final Node _node)
	{
		return _delegee.contains(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public boolean isEmpty()
	{
		return _delegee.isEmpty();
	}

	public int size()
	{
		return _delegee.size();
	}

	public double getPriority(final Node _node)
	{
		return _delegee.priorityOf(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void remove(final Node _node)
	{
	_delegee.remove(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void clear()
	{
	_delegee.clear();
	}

	public void dispose()
	{
	// release is forwarded but the field stays set, so later calls still reach the released heap.
	_delegee.release();
	}
}
