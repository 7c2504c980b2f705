/*
 * Orders graph nodes by object-valued priorities through an ObjectHeapQueue. For add and the
 * priority-change methods, both arguments cross GraphBase.unwrap: the node to LayoutNode and the
 * priority to Object. Nodes and priorities read back cross GraphBase.wrap. Unlike the int and
 * double node adapters, this one has no dispose, so its life cycle has no release step.
 */
package com.intellij.openapi.graph.impl.util.pq;

import app.reflect.LayoutNode;
import app.ds.ObjectHeapQueue;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.pq.BHeapNodePQ;

/**
 * Adapter over ObjectHeapQueue whose priorities are arbitrary objects. Both the node and the
 * priority object cross the wrap boundary.
 */
public class BHeapNodePQImpl extends GraphBase implements BHeapNodePQ
{
	/**
	 * A typed reference to the same queue that GraphBase holds.
	 */
	private final ObjectHeapQueue _delegee;

	public BHeapNodePQImpl(final ObjectHeapQueue delegee)
	{
		super(delegee);
		_delegee = delegee;
	}

	public void add(final Node _node, final Object _o)
	{
	// The priority is unwrapped like the node, so the queue receives the unwrapped object. How
	// priorities compare is left entirely to the queue.
	_delegee.put(GraphBase.unwrap(_node, LayoutNode.class), GraphBase.unwrap(_o, Object.class));
	}

	public void decreasePriority(final Node _node, final Object _o)
	{
	_delegee.replace(GraphBase.unwrap(_node, LayoutNode.class), GraphBase.unwrap(_o, Object.class));
	}

	public void increasePriority(final Node _node, final Object _o)
	{
	_delegee.increaseKey(GraphBase.unwrap(_node, LayoutNode.class), GraphBase.unwrap(_o, Object.class));
	}

	public void changePriority(final Node _node, final Object _o)
	{
	_delegee.updateKey(GraphBase.unwrap(_node, LayoutNode.class), GraphBase.unwrap(_o, Object.class));
	}

	public Node removeMin()
	{
		return GraphBase.wrap(_delegee.first(), Node.class);
	}

	public Node getMin()
	{
		return GraphBase.wrap(_delegee.last(), Node.class);
	}

	public Object getMinPriority()
	{
		// The priority comes back through wrap, so a value given to add returns here after passing
		// through both unwrap and wrap.
		return GraphBase.wrap(_delegee.peekValue(), Object.class);
	}

	public void remove(final Node _node)
	{
	_delegee.remove(GraphBase.unwrap(_node, LayoutNode.class));
	}

	public void clear()
	{
	_delegee.clear();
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

	public Object getPriority(final Node _node)
	{
		// The lookup uses the unwrapped node, and the priority found is wrapped before it is
		// returned, the same way getMinPriority does it.
		return GraphBase.wrap(_delegee.get(GraphBase.unwrap(_node, LayoutNode.class)), Object.class);
	}
}
