package app.graph;

/**
 * A stack of at most {@code capacity} values; pushing onto a full stack drops the bottom value.
 */
public class BoundedStackCore {
	private final BoundedQueueCore values;

	public BoundedStackCore(int capacity) {
		values = new BoundedQueueCore(capacity);
	}

	public void push(Object value) {
		// The stack's top is the queue's newest value, so a full stack loses the oldest.
		values.enqueue(value);
	}

	public Object pop() {
		return values.pop();
	}

	/** The value on top, without removing it. */
	public Object top() {
		if (values.isEmpty()) return null;
		// After the pop the queue has room, so enqueueing the value back drops nothing and keeps
		// the order.
		Object value = values.pop();
		values.enqueue(value);
		return value;
	}

	public void clear() {
		values.clear();
	}

	public int size() {
		return values.size();
	}

	public int capacity() {
		return values.capacity();
	}

	public boolean isEmpty() {
		return values.isEmpty();
	}
}
