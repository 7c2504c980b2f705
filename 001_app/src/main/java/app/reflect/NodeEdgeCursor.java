package app.reflect;

/**
 * <p>A cursor that is both a node cursor and an edge cursor.</p>
 */

public interface NodeEdgeCursor extends NodeCursor, EdgeCursor
{
	/** Its value as a node; getLink() gives it as an edge. */
	public LayoutNode current();
}
