package app.graphml.parse.writer;

import app.reflect.ValueReader;
import graphml.parse.ElementScope;
import graphml.parse.ValueType;

/**
 * A GraphML key: its name, the items it is declared for and its value type, with where its values
 * come from, a data provider (plain values written as text) or an {@link ElementSerializer}.
 */
public class KeyDefinition {
	public static final String GRAPHML_NS = "http://graphml.graphdrawing.org/xmlns";

	private final String name;
	private final String uri;
	private final ElementScope scope;
	private final ValueType type;
	private ValueReader provider;
	private ElementSerializer serializer;
	private String id;

	public KeyDefinition(String name, String uri, ElementScope scope, ValueType type) {
		this.name = name;
		this.uri = uri;
		this.scope = scope;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getUri() {
		return uri;
	}

	public ElementScope getScope() {
		return scope;
	}

	public ValueType getType() {
		return type;
	}

	public void setProvider(ValueReader provider) {
		this.provider = provider;
	}

	public void setSerializer(ElementSerializer serializer) {
		this.serializer = serializer;
	}

	public String getId() {
		return id;
	}

	/**
	 * Writes the key element under the given id.
	 */
	public void writeDeclaration(GraphMLWriter writer, String id) {
		this.id = id;
		writer.startElement("key", GRAPHML_NS);
		writer.writeAttribute("id", id);
		writer.writeAttribute("for", scope.getName());
		if (name != null) {
			writer.writeAttribute("attr.name", name);
		}
		if (uri != null) {
			writer.writeAttribute("attr.uri", uri);
		}
		if (type != null && type != ValueType.COMPLEX) {
			writer.writeAttribute("attr.type", type.getName().toLowerCase());
		}
		if (serializer != null) {
			for (java.util.Iterator it = serializer.getAttributes().iterator(); it.hasNext();) {
				Attribute a = (Attribute) it.next();
				writer.writeAttribute(a.getName(), a.getNamespace(), a.getValue());
			}
		}
		writer.endElement();
	}

	/**
	 * Writes the item's data element; nothing when the item has no value.
	 */
	public void writeData(WriteContext context, Object item) throws WriteException {
		if (serializer != null) {
			serializer.write(context, id, item);
			return;
		}
		Object value = provider == null ? null : provider.get(item);
		if (value == null) {
			return;
		}
		GraphMLWriter writer = context.getWriter();
		writer.startElement("data", GRAPHML_NS);
		writer.writeAttribute("key", id);
		writer.writeText(String.valueOf(value));
		writer.endElement();
	}
}
