package app.graphml.parse.core;

/**
 * The kind of content an {@link ElementHandler} reads from a data element.
 */
public final class ElementKind {
	/** Graphical content: geometry, paths and styles of nodes and edges. */
	public static final ElementKind GRAPHICS = new ElementKind("graphics");

	private final String name;

	/**
	 * Private, so only the constants here exist and kinds can be compared with ==.
	 */
	private ElementKind(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
