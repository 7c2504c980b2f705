package app.reflect;

/**
 * Edge cursor; cyclicNext and cyclicPrev wrap at the ends, the plain moves of Navigable do not.
 */
public interface EdgeCursor extends Navigable {
	public LayoutEdge getLink();
	public void cyclicNext();
	public void cyclicPrev();

	default LayoutEdge edge() { return getLink(); }
	/**
	 * The cursor is already its own view, so the returned view shares its position.
	 */
	default EdgeCursor toView() { return this; }
	/** Removes the current edge from the list the cursor walks; cursors over a node's chains can't. */
	default void removeCurrent() { throw new UnsupportedOperationException(); }
}
