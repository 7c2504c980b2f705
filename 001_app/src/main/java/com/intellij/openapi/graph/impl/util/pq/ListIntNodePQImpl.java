/*
 * Keeps graph nodes with int priorities in a BucketQueue. Each call is forwarded after Node
 * arguments are unwrapped to LayoutNode, and returned nodes are wrapped back into Node. There are
 * three removal paths: removeMin through poll, popMinNode through pollMin and popMaxNode through
 * extractMax. This class does not relate them to each other and keeps no state besides the
 * delegate.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.reflect.LayoutNode;
import app.ds.BucketQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.ListIntNodePQ;

/**
 * Adapter over BucketQueue. Besides the usual queue operations, it offers popMinNode and
 * popMaxNode and unit steps of the priority.
 */
public class ListIntNodePQImpl extends GraphBase implements ListIntNodePQ
{
	/**
	 * A reference shared with GraphBase and typed for direct calls.
	 */
	private final BucketQueue _delegee;

	public ListIntNodePQImpl(final BucketQueue delegee)
	{
		super(delegee);
		_delegee = delegee;
	}

	public void dispose()
	{
	// release is forwarded while the field is kept, so later calls still reach the released queue.
	_delegee.release();
	}

	public boolean isEmpty()
	{
		return _delegee.isEmpty();
	}

	public boolean contains(final Node _node)
	{
		return _delegee.contains(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public int size()
	{
		return _delegee.size();
	}

	public void add(final Node _node, final int _i)
	{
	_delegee.insert(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public void decreasePriority(final Node _node, final int _i)
	{
	// Takes an explicit value, whereas incrementPriority and decrementPriority take only the node.
	_delegee.update(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public int getPriority(final Node _node)
	{
		return _delegee.getPriority(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void increasePriority(final Node _node, final int _i)
	{
	_delegee.increaseKey(GraphBase.unwrap(_node, LayoutNode.class), _i);
	}

	public Node getMin()
	{
		return GraphBase.wrap(_delegee.peek(), Node.class);
	}

	public void clear()
	{
	_delegee.clear();
	}

	public void remove(final Node _node)
	{
	_delegee.remove(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public Node removeMin()
	{
		return GraphBase.wrap(_delegee.poll(), Node.class);
	}

	public Node popMinNode()
	{
		return GraphBase.wrap(_delegee.pollMin(), Node.class);
	}

	public Node popMaxNode()
	{
		// Wrapped like the other removals; the node at the maximum end comes from extractMax.
		return GraphBase.wrap(_delegee.extractMax(), Node.class);
	}

	public void incrementPriority(final Node _node)
	{
	// No amount is passed, so the size of the step is decided by raiseKey, not here.
	_delegee.raiseKey(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void decrementPriority(final Node _node)
	{
	// Mirrors incrementPriority, going through lowerKey instead.
	_delegee.lowerKey(GraphBase.unwrap(_node, LayoutNode.class));
	}
}
