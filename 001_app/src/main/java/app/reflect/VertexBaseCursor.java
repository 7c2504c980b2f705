package app.reflect;

/**
 * Walks all edges of a node: its x chain (outgoing), then its y chain (incoming).
 */
class VertexBaseCursor implements EdgeCursor {
	private final LayoutNode owner;
	LayoutEdge edge;
	/**
	 * false while walking the x chain, true once the walk has moved to the y chain.
	 */
	private boolean inY;

	VertexBaseCursor(LayoutNode node) {
		owner = node;
		resetToStart();
	}

	public boolean hasCurrent() { return edge != null; }

	public void stepForward() {
		if (inY) {
			edge = edge.yNext;
		} else {
			edge = edge.xNext;
			// Past the last outgoing edge the walk goes on at the first incoming edge; with no
			// incoming edges it ends at null.
			if (edge == null) { edge = owner.yHead; inY = true; }
		}
	}

	public void stepBack() {
		if (inY) {
			edge = edge.yPrev;
			// Before the first incoming edge the walk goes back to the last outgoing edge.
			if (edge == null) { edge = owner.xTail; inY = false; }
		} else {
			edge = edge.xPrev;
		}
	}

	public void resetToStart() {
		edge = owner.xHead;
		inY = false;
		// A node with no outgoing edges starts in its y chain.
		if (edge == null) { edge = owner.yHead; inY = true; }
	}

	public void resetToEnd() {
		edge = owner.yTail;
		inY = true;
		if (edge == null) { edge = owner.xTail; inY = false; }
	}

	public int count() { return owner.xCount + owner.yCount; }
	public Object getValue() { return edge; }
	public LayoutEdge getLink() { return edge; }
	public void cyclicNext() { stepForward(); if (edge == null) resetToStart(); }
	public void cyclicPrev() { stepBack(); if (edge == null) resetToEnd(); }
}
