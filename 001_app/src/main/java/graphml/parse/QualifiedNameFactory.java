package graphml.parse;

import app.graphml.parse.writer.KeyDefinition;
import app.graphml.parse.writer.ModelRegistry;

/**
 * Key factory that builds the same key description from a fixed name, URI, scope and value type.
 */
class QualifiedNameFactory implements ModelFactory
{
	private final GraphMLParser parser;
	private final String name;
	private final String uri;
	private final ElementScope scope;
	private final ValueType type;

	QualifiedNameFactory(GraphMLParser parser, String name, String uri,
		ElementScope scope, ValueType type)
	{
		this.parser = parser;
		this.name = name;
		this.uri = uri;
		this.scope = scope;
		this.type = type;
	}

	/**
	 * The registry argument is ignored, and each call builds a new key from the stored fields.
	 */
	public KeyDefinition create(ModelRegistry registry)
	{
		return GraphMLParser.createKey(name, uri, scope, type);
	}
}
