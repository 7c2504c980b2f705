/*
 * Orders arbitrary objects by double priority through a DoublePriorityQueue. Every object argument
 * passes through GraphBase.unwrap with Object.class, and every object result passes through
 * GraphBase.wrap. As a result, the queue sees the unwrapped form of whatever the caller passes.
 * Double priorities and the size pass through as they are.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.ds.DoublePriorityQueue;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.DoubleObjectPQ;

/**
 * Adapter over DoublePriorityQueue, which holds arbitrary objects with double priorities instead of
 * nodes.
 */
public class DoubleObjectPQImpl extends GraphBase implements DoubleObjectPQ
{
	/**
	 * A reference shared with GraphBase, kept typed for direct calls.
	 */
	private final DoublePriorityQueue _delegee;

	public DoubleObjectPQImpl(final DoublePriorityQueue delegee)
	{
		super(delegee);
		_delegee = delegee;
	}

	public void add(final Object _o, final double _v)
	{
	// Unlike the node adapters, unwrap here targets Object.class, so the element need not be a
	// Node.
	_delegee.add(GraphBase.unwrap(_o, Object.class), _v);
	}

	public void decreasePriority(final Object _o, final double _v)
	{
	_delegee.decreaseKey(GraphBase.unwrap(_o, Object.class), _v);
	}

	public void increasePriority(final Object _o, final double _v)
	{
	_delegee.increaseKey(GraphBase.unwrap(_o, Object.class), _v);
	}

	public void changePriority(final Object _o, final double _v)
	{
	// The decrease, increase and change methods map to decreaseKey, increaseKey and updateKey, and
	// the direction of the change is not checked here.
	_delegee.updateKey(GraphBase.unwrap(_o, Object.class), _v);
	}

	public Object removeMin()
	{
		return GraphBase.wrap(_delegee.poll(), Object.class);
	}

	public Object getMin()
	{
		return GraphBase.wrap(_delegee.peek(), Object.class);
	}

	public double getMinPriority()
	{
		return _delegee.peekPriority();
	}

	public boolean contains(final Object _o)
	{
		return _delegee.contains(GraphBase.unwrap(_o, Object.class));
	}

	public boolean isEmpty()
	{
		return _delegee.isEmpty();
	}

	public int size()
	{
		return _delegee.size();
	}

	public double getPriority(final Object _o)
	{
		// Returns the delegate's double directly; only element results are wrapped.
		return _delegee.getPriority(GraphBase.unwrap(_o, Object.class));
	}

	public void remove(final Object _o)
	{
	_delegee.remove(GraphBase.unwrap(_o, Object.class));
	}

	public void clear()
	{
	_delegee.clear();
	}

	public void dispose()
	{
	// release is forwarded while the reference is kept, so later calls still reach the released
	// queue.
	_delegee.release();
	}
}
