package app.tree.layout;

import app.reflect.LayoutNode;
import app.graph.Action2;

/**
 * {@link Action2} that translates a node via
 * {@link LayoutBuilder#toLayoutNode} and reads its int from the
 * builder's index map.
 */
class IntLookupNode extends Action2 {

	/* ===================================================================== */

	/** Parent builder; consulted for both the node map and the index map. */
	private final LayoutBuilder builder;

	/* ===================================================================== */

	/**
	 * Constructor.
	 *
	 * @param builder the parent builder whose index map backs this
	 *               lookup.
	 */
	IntLookupNode( LayoutBuilder builder ) {
		// The builder's maps are read on every call, so the lookup always reflects the builder's
		// current state.
		this.builder = builder;
	}

	/**
	 * Translates {@code node} via {@link LayoutBuilder#toLayoutNode} and
	 * returns the int stored for the result in the builder's index map.
	 *
	 * @param node the node to query.
	 * @return the stored integer.
	 */
	public int getInt( Object node ) {
		// Callers must pass LayoutNodes; anything else causes a ClassCastException.
		LayoutNode source = (LayoutNode) node;
		LayoutNode mapped = builder.toLayoutNode( source );
		// Translates first because the index map is keyed by the builder's nodes rather than by
		// the caller's.
		return LayoutBuilder.indexMap( builder ).getInt( mapped );
	}

	/* ===================================================================== */
}
/* IntLookupNode.java */
