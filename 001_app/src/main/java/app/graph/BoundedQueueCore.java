package app.graph;

/**
 * A queue of at most {@code capacity} values; a value added to a full queue drops the oldest one.
 * Values can be taken from the front (dequeue) or the back (pop).
 */
public class BoundedQueueCore {
	private final Object[] values;
	private int head;
	private int size;

	public BoundedQueueCore(int capacity) {
		values = new Object[capacity];
	}

	public void enqueue(Object value) {
		// A full queue drops its oldest value first, so size never exceeds the capacity.
		if (size == values.length) dequeue();
		// The index wraps: with capacity 4, head 3 and size 2 the value goes to slot 1.
		values[(head + size++) % values.length] = value;
	}

	public void append(Object value) {
		enqueue(value);
	}

	/** The oldest value, without removing it. */
	public Object top() {
		return size == 0 ? null : values[head];
	}

	public Object dequeue() {
		if (size == 0) throw new IllegalStateException("queue is empty");
		Object value = values[head];
		// Clearing the slot lets the removed value be collected.
		values[head] = null;
		head = (head + 1) % values.length;
		size--;
		return value;
	}

	/** Removes and returns the newest value. */
	public Object pop() {
		if (size == 0) throw new IllegalStateException("queue is empty");
		// Size drops first, so i is the newest slot: capacity 4, head 3, size 2 gives slot 0.
		int i = (head + --size) % values.length;
		Object value = values[i];
		values[i] = null;
		return value;
	}

	public void clear() {
		java.util.Arrays.fill(values, null);
		head = size = 0;
	}

	public int size() {
		return size;
	}

	public int capacity() {
		return values.length;
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public String toString() {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < size; i++) b.append(i == 0 ? "" : ", ").append(values[(head + i) % values.length]);
		return b.append(']').toString();
	}
}
