package graphml.parse.yfiles;

/**
 * Names a GraphML element type of the graphics extension: its name, namespace and schema.
 */
abstract class ElementInfo {
	/**
	 * The local element name, read together with the namespace and schema below.
	 */
	public abstract String getName();

	public abstract String getNamespace();

	public abstract String getSchema();
}
