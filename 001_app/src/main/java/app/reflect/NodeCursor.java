package app.reflect;

/**
 * Node cursor whose cyclicNext and cyclicPrev step through the sequence, wrapping at the ends.
 */
public interface NodeCursor extends Navigable {
	public LayoutNode current();
	public void cyclicNext();
	public void cyclicPrev();

	default LayoutNode node() { return current(); }
	default LayoutNode currentNode() { return current(); }

	// names the grouping code uses
	default void advanceRaw() { stepForward(); }
	/** Whether the cursor (over a node's children) has an element. */
	default boolean hasChildren() { return hasCurrent(); }
}
