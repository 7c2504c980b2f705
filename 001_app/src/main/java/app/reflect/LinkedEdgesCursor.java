package app.reflect;

/**
 * Cursor over a graph's edge list; {@link #current()} reads the edge (an edge is no node),
 * cyclicNext and cyclicPrev wrap at the ends. {@link LinkedNodesCursor} adds the node view.
 */
class LinkedEdgesCursor implements EdgeCursor {
	private final LinkedNodes list;
	private Node2 current;

	LinkedEdgesCursor(LinkedNodes list) {
		this.list = list;
		// On an empty list the cursor starts with no current element, so hasCurrent is false.
		current = list.getHead();
	}

	public boolean hasCurrent() { return current != null; }
	/**
	 * Call only while hasCurrent; past either end current becomes null.
	 */
	public void stepForward() { current = current.getNext(); }
	public void stepBack() { current = current.getPrev(); }
	public void resetToStart() { current = list.getHead(); }
	public void resetToEnd() { current = list.getLast(); }
	public int count() { return list.getSize(); }
	public Object getValue() { return current; }
	public LayoutEdge getLink() { return (LayoutEdge) current; }
	/**
	 * Wraps from past the last element back to the head; needs a current element to step from.
	 */
	public void cyclicNext() { stepForward(); if (current == null) resetToStart(); }
	public void cyclicPrev() { stepBack(); if (current == null) resetToEnd(); }
}
