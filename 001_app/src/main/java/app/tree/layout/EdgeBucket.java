package app.tree.layout;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

/**
 * A keyed bucket of {@link LayoutNode}s partitioned out of a larger node
 * list, paired with the key that unites them.
 *
 * <p>The bucket is append-only ({@link #addNode(LayoutNode)}); its nodes
 * are read through {@link #getNodes()}.
 */
class EdgeBucket {

	/** Grouping key (may be {@link ChildLayout#PLACEHOLDER}). */
	final private Object key;

	/** Backing node list; appended to via {@link #addNode(LayoutNode)}. */
	final private TNodeList nodes;

	/* ===================================================================== */

	/**
	 * Constructs an empty bucket under {@code key}.
	 *
	 * @param key grouping key.
	 */
	EdgeBucket( Object key ) {
		this.key = key;
		// Each bucket owns its own list; nodes are never shared with the source list.
		nodes = new TNodeList();
	}

	/**
	 * Constructs a bucket under {@code key} holding {@code node}.
	 *
	 * @param key grouping key.
	 * @param node the first node.
	 */
	EdgeBucket( Object key, LayoutNode node ) {
		this( key );
		// A bucket built through this constructor is never empty.
		addNode( node );
	}

	/* ===================================================================== */

	/** @return the grouping key supplied at construction time. */
	Object getKey() { return key; }

	/** Appends {@code node} to the bucket's backing list. */
	void addNode( LayoutNode node ) { nodes.add( node ); }

	/** @return a fresh {@link NodeCursor} view over the bucket's nodes. */
	NodeCursor getNodes() { return nodes.toView(); }

	/** @return the current size of the bucket. */
	int nodeCount() { return nodes.size(); }

	/* ===================================================================== */
}
/* EdgeBucket.java */
