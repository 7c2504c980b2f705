package app.graph;

/**
 * An entry of a {@link MapAdapter}: the value and the version of the map it was written in.
 */
final class GraphView {
	/**
	 * Package-private fields, so only classes in this package touch them.
	 */
	Object value;
	int version;
}
