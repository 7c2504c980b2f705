package app.reflect;

/**
 * Walks the owner node's x chain (its outgoing edges) and yields each edge's target.
 */
class YIterator extends ItemCursor implements NodeCursor {
	YIterator(LayoutNode node) {
		super(node);
	}

	public Object getValue() { return current(); }
	/**
	 * For an outgoing edge the target is the neighbour across it.
	 */
	public LayoutNode current() { return getLink().target; }
}
