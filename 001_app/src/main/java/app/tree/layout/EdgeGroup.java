package app.tree.layout;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

/**
 * A keyed group of {@link LayoutEdge}s that all share the endpoint
 * {@link #refNode}, produced by {@link EdgeGroupingLayout}.
 *
 * <p>Besides the edges it keeps, in matching order, their endpoints
 * other than {@link #refNode}.
 */
class EdgeGroup {

	/** Grouping key (may be {@link ChildLayout#PLACEHOLDER}). */
	final private Object key;

	/** Shared endpoint of every member edge. */
	final private LayoutNode refNode;

	/** The member edges, in insertion order. */
	final private XNodeList edges;

	/**
	 * The endpoints other than {@link #refNode} of the member edges, in
	 * the same order as {@link #edges}.
	 */
	final private TNodeList otherNodes;

	/* ===================================================================== */

	/**
	 * Constructs an empty group under the given key and reference node.
	 *
	 * @param key the grouping key.
	 * @param refNode the shared endpoint of every future member edge.
	 */
	EdgeGroup( Object key, LayoutNode refNode ) {
		this.key = key;
		this.refNode = refNode;
		// Both lists grow together, so index i of each refers to the same edge.
		edges = new XNodeList();
		otherNodes = new TNodeList();
	}

	/* ===================================================================== */

	/** @return the grouping key. */
	Object getKey() { return key; }

	/**
	 * Appends {@code edge} and its endpoint other than {@link #refNode}.
	 *
	 * @param edge the member edge to append.
	 * @throws IllegalStateException if {@code edge} is not adjacent to
	 *         {@link #refNode}.
	 */
	void addEdge( LayoutEdge edge ) {
		try {
			// Checking both ends accepts edges in either direction; a self-loop on refNode passes
			// and records refNode as its own other end.
			if ( edge.getTarget() == refNode || edge.getSource() == refNode ) {
				edges.add( edge );
				otherNodes.add( edge.otherEnd( refNode ) );
			} else
				throw new IllegalStateException( "Edge cannot be added to group because it is not adjacent to refNode" );
		} catch ( IllegalStateException err ) {
			// Rethrows unchanged, so the message and stack trace reach the caller exactly as
			// thrown.
			throw err;
		}
	}

	/** @return the shared endpoint of the member edges. */
	LayoutNode getRefNode() { return refNode; }

	/** @return a fresh {@link EdgeCursor} over the member edges. */
	EdgeCursor getEdges() { return edges.toView(); }

	/** @return a fresh {@link NodeCursor} over the non-ref endpoints of the member edges. */
	NodeCursor getOtherNodes() { return otherNodes.toView(); }

	/* ===================================================================== */
}
/* EdgeGroup.java */
