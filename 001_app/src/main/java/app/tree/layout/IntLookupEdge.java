package app.tree.layout;

import app.reflect.LayoutNode;
import app.graph.Action2;

/**
 * {@link Action2} that translates a node via
 * {@link NodeIndexer#toLayoutNode} and reads its int from the indexer's
 * index map.
 */
class IntLookupEdge extends Action2 {

	/** Parent indexer; consulted for both the node map and the index map. */
	private final NodeIndexer data;

	/* ===================================================================== */

	/**
	 * Constructor.
	 *
	 * @param data the parent indexer whose index map backs this
	 *                 lookup.
	 */
	IntLookupEdge( NodeIndexer data ) {
		this.data = data;
	}

	/**
	 * Translates {@code node} via {@link NodeIndexer#toLayoutNode} and
	 * returns the int stored for the result.
	 *
	 * @param node the node to query.
	 * @return the stored integer.
	 */
	public int getInt( Object node ) {
		LayoutNode source = (LayoutNode) node;
		// The lookup is keyed by the indexer's nodes, so the caller's node must be translated
		// first.
		LayoutNode mapped = data.toLayoutNode( source );
		// Callers must pass LayoutNodes; anything else causes a ClassCastException.
		return NodeIndexer.indexMap( data ).getInt( mapped );
	}

	/* ===================================================================== */
}
/* IntLookupEdge.java */
