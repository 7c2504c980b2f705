package graphml.parse;

/**
 * The items a GraphML key is declared for (its "for" attribute), and the scope of the writers of
 * nested geometry.
 */
public final class ElementScope {
	public static final ElementScope NODE = new ElementScope("node");
	public static final ElementScope EDGE = new ElementScope("edge");
	public static final ElementScope GRAPH = new ElementScope("graph");
	/**
	 * In hasScope, ALL matches any declared scope.
	 */
	public static final ElementScope ALL = new ElementScope("all");
	public static final ElementScope GEOMETRY = new ElementScope("geometry");

	private final String name;

	/**
	 * The constructor is private, so these five constants are the only instances and can be
	 * compared with ==, as hasScope does.
	 */
	private ElementScope(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
