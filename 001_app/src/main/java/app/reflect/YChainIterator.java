package app.reflect;

/**
 * Walks the owner node's y chain (its incoming edges) and yields each edge's source.
 */
class YChainIterator extends YCursor implements NodeCursor {
	YChainIterator(LayoutNode node) {
		super(node);
	}

	public Object getValue() { return current(); }
	/**
	 * For an incoming edge the source is the neighbour across it.
	 */
	public LayoutNode current() { return getLink().source; }
}
