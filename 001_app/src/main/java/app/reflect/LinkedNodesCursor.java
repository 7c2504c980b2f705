package app.reflect;

/**
 * Cursor over a graph's node list or edge list; cyclicNext and cyclicPrev wrap at the ends.
 */
class LinkedNodesCursor extends LinkedEdgesCursor implements NodeEdgeCursor {
	LinkedNodesCursor(LinkedNodes list) {
		super(list);
	}

	/**
	 * The cast holds only when the list holds nodes; over an edge list it throws
	 * ClassCastException.
	 */
	public LayoutNode current() { return (LayoutNode) getValue(); }
}
