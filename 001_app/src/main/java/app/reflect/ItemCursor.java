package app.reflect;

/**
 * Walks the owner node's x chain (its outgoing edges) through xNext and xPrev.
 */
public class ItemCursor implements EdgeCursor {
	private final LayoutNode owner;
	private LayoutEdge current;

	ItemCursor(LayoutNode node) {
		owner = node;
		current = node.xHead;
	}

	ItemCursor(LayoutNode node, LayoutEdge start) {
		owner = node;
		current = start;
	}

	public boolean hasCurrent() { return current != null; }
	/**
	 * Past the last edge, current becomes null and hasCurrent is false. Stepping again then throws
	 * NullPointerException.
	 */
	public void stepForward() { current = current.xNext; }
	public void stepBack() { current = current.xPrev; }
	public void resetToStart() { current = owner.xHead; }
	public void resetToEnd() { current = owner.xTail; }
	public int count() { return owner.xCount; }
	public Object getValue() { return current; }
	public LayoutEdge getLink() { return current; }
	/**
	 * Wraps to the head; on an empty chain, current stays null.
	 */
	public void cyclicNext() { stepForward(); if (current == null) resetToStart(); }
	public void cyclicPrev() { stepBack(); if (current == null) resetToEnd(); }
}
