/*
 * Orders arbitrary objects by int priority through an IntPriorityQueue. Elements go in through
 * GraphBase.unwrap with Object.class and come out of peek and poll through GraphBase.wrap. Int
 * priorities and the size are returned unchanged. Its structure matches the double-valued object
 * adapter, and only the priority type differs.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.ds.IntPriorityQueue;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.IntObjectPQ;

/**
 * Adapter over IntPriorityQueue, which holds arbitrary objects with int priorities.
 */
public class IntObjectPQImpl extends GraphBase implements IntObjectPQ
{
	/**
	 * A reference shared with GraphBase, typed for direct calls.
	 */
	private final IntPriorityQueue _delegee;

	public IntObjectPQImpl(final IntPriorityQueue delegee)
	{
		super(delegee);
		_delegee = delegee;
	}

	public void add(final Object _o, final int _i)
	{
	_delegee.add(GraphBase.unwrap(_o, Object.class), _i);
	}

	public void decreasePriority(final Object _o, final int _i)
	{
	_delegee.decreaseKey(GraphBase.unwrap(_o, Object.class), _i);
	}

	public void increasePriority(final Object _o, final int _i)
	{
	_delegee.increaseKey(GraphBase.unwrap(_o, Object.class), _i);
	}

	public void changePriority(final Object _o, final int _i)
	{
	// The three change methods map to decreaseKey, increaseKey and updateKey, and no direction
	// check is done here.
	_delegee.updateKey(GraphBase.unwrap(_o, Object.class), _i);
	}

	public Object removeMin()
	{
		return GraphBase.wrap(_delegee.poll(), Object.class);
	}

	public Object getMin()
	{
		return GraphBase.wrap(_delegee.peek(), Object.class);
	}

	public int getMinPriority()
	{
		// A plain int from the queue, so no wrapping is needed.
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

	public int getPriority(final Object _o)
	{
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
	// The field outlives release, so later calls still reach the released queue.
	_delegee.release();
	}
}
