package app.graph;

import java.util.ArrayDeque;

/**
 * A first-in first-out queue of work items.
 */
public class WorkQueue {
	private final ArrayDeque items;

	public WorkQueue(int capacity) {
		// The capacity only sizes the deque at the start; it grows as needed.
		items = new ArrayDeque(Math.max(1, capacity));
	}

	public void add(Object item) {
		items.addLast(item);
	}

	/** Takes the oldest item. */
	public Object remove() {
		return items.removeFirst();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}
}
