package app.reflect;

/**
 * <p>A cursor that is both a node cursor and an edge cursor.</p>
 */

public interface NodeEdgeCursor extends NodeCursor, EdgeCursor
{
}
