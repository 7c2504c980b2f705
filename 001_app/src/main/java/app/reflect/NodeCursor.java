package app.reflect;

/**
 * Node cursor whose advance and retreat step through the sequence.
 */
public interface NodeCursor extends Navigable {
	public LayoutNode current();
	public void advance();
	public void retreat();
}
