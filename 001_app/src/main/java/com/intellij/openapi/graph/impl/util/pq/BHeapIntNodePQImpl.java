/*
 * Keeps graph nodes ordered by int priority by forwarding each call to a HeapIndexedQueue. Each
 * Node argument is unwrapped to its LayoutNode. Each node returned by peek or poll is wrapped back
 * into a Node. Int priorities and counts are returned as the queue gives them, and no state is
 * kept besides the delegate.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.reflect.LayoutNode;
import app.ds.HeapIndexedQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.BHeapIntNodePQ;

/**
 * Adapter over HeapIndexedQueue with int priorities; it mirrors the double variant, with every
 * call delegated.
 */
public class BHeapIntNodePQImpl extends GraphBase implements BHeapIntNodePQ
{
	/**
	 * The same object that is passed to GraphBase, held with its concrete type so delegate methods
	 * can be called directly.
	 */
	private final HeapIndexedQueue _delegee;

	public BHeapIntNodePQImpl(final HeapIndexedQueue delegee)
	{
		super(delegee);
		_delegee = delegee;
	}

	public void add(final Node _node, final int _i)
	{
	_delegee.insert(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void decreasePriority(final Node _node, final int _i)
	{
	// decreasePriority goes to update, increasePriority to increaseKey and changePriority to
	// updatePriority. This class checks neither the node's membership nor the direction of the
	// change.
	_delegee.update(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void increasePriority(final Node _node, final int _i)
	{
	_delegee.increaseKey(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void changePriority(final Node _node, final int _i)
	{
	_delegee.updatePriority(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public Node removeMin()
	{
		return GraphBase.wrap(_delegee.poll(), Node.class);
	}

	public Node getMin()
	{
		return GraphBase.wrap(_delegee.peek(), Node.class);
	}

	public int getMinPriority()
	{
		// The int comes back from the queue as is; only node results need wrapping.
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

	public int getPriority(final Node _node)
	{
		return _delegee.getPriority(GraphBase.unwrap(_node, LayoutNode.class));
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
	// release is forwarded while the reference is kept, so calls after dispose still go to the
	// released queue.
	_delegee.release();
	}
}
