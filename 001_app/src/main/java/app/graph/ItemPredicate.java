package app.graph;

/**
 * A test on nodes.
 */
public interface ItemPredicate {
	/**
	 * Takes Object, so any node type can be passed.
	 */
	boolean acceptsNode(Object node);
}
