package app.graphml.parse.writer;

/**
 * An extra XML attribute of a key declaration.
 */
public class Attribute {
	private final String name;
	private final String namespace;
	private final String value;

	/**
	 * The values are set once here and only read afterwards.
	 */
	public Attribute(String name, String namespace, String value) {
		this.name = name;
		this.namespace = namespace;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getValue() {
		return value;
	}
}
