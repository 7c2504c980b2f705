package app.reflect;

/**
 * Walks the owner node's x chain (its incoming edges) and yields each edge's source.
 */
class YChainIterator extends ItemCursor implements NodeCursor {
	YChainIterator(LayoutNode node) {
		super(node);
	}

	public Object getValue() { return current(); }
	public LayoutNode current() { return getLink().source; }
}
