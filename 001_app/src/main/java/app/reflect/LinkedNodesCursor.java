package app.reflect;

/**
 * Cursor over a graph's node list or edge list; cyclicNext and cyclicPrev wrap at the ends.
 */
class LinkedNodesCursor implements NodeEdgeCursor {
	private final LinkedNodes list;
	private Node2 current;

	LinkedNodesCursor(LinkedNodes list) {
		this.list = list;
		current = list.getHead();
	}

	public boolean hasCurrent() { return current != null; }
	public void stepForward() { current = current.getNext(); }
	public void stepBack() { current = current.getPrev(); }
	public void resetToStart() { current = list.getHead(); }
	public void resetToEnd() { current = list.getLast(); }
	public int count() { return list.getSize(); }
	public Object getValue() { return current; }
	public LayoutNode current() { return (LayoutNode) current; }
	public LayoutEdge getLink() { return (LayoutEdge) current; }
	public void cyclicNext() { stepForward(); if (current == null) resetToStart(); }
	public void cyclicPrev() { stepBack(); if (current == null) resetToEnd(); }
}
