package graphml.parse;

import app.graphml.parse.core.ElementAction;
import app.graphml.parse.core.ElementState;
import app.graphml.parse.core.GraphFormat;
import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.core.LocationModelReader;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.core.ValueHandler;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.KeyDefinition;
import app.graphml.parse.writer.ModelRegistry;
import app.graphml.parse.writer.Registrar;
import app.graphml.parse.writer.WriteContext;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.Putter;
import app.reflect.ValueReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads and writes a graph as GraphML. Reading binds the declared keys to value handlers through
 * the registered key actions, then creates the nodes and edges of the first graph element and
 * hands each data element to the handlers of its key. Writing declares the keys of the output data
 * providers and of the registrars, then writes the nodes and edges with their data.
 */
public class GraphMLParser {
	/**
	 * Key actions run on each key declaration in the order they were added.
	 */
	private final List keyActions = new ArrayList();
	private final List readers = new ArrayList();
	private final List registrars = new ArrayList();
	/**
	 * Insertion order is kept, so keys are declared in the order their providers were added.
	 */
	private final Map outputs = new LinkedHashMap();

	/**
	 * Values of the keys with this name, scope and type are parsed and stored through the acceptor.
	 */
	public void addInputDataAcceptor(String name, Putter acceptor, ElementScope scope, ValueType type) {
		// With no future, nobody is told about the acceptor after reading.
		addInputDataAcceptor(name, acceptor, scope, type, null);
	}

	/**
	 * Like {@link #addInputDataAcceptor(String, Putter, ElementScope, ValueType)}; the future learns
	 * the acceptor once the document has been read.
	 */
	public void addInputDataAcceptor(String name, Putter acceptor, ElementScope scope, ValueType type,
			MapperFuture future) {
		// The handler's GraphMLException becomes unchecked because this method declares no checked
		// exception.
		try {
			keyActions.add(new ConditionalHandler(this, true, new TypedNamePredicate(this, name, scope, type),
					new TypedHandlerFactory(this, type), new DataAcceptorProvider(this, acceptor), false, future));
		} catch (GraphMLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Values of the keys with this name and scope are read by the reader and stored through the
	 * acceptor.
	 */
	public void addInputHandler(String name, ElementScope scope, LocationModelReader reader, Putter acceptor) {
		try {
			keyActions.add(new ConditionalHandler(this, true, new NameScopePredicate(this, name, scope),
					new CallbackHandlerFactory(this, reader), new DataAcceptorProvider(this, acceptor), false, null));
		} catch (GraphMLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Values of every key with this name, whatever its scope, are parsed as the type.
	 */
	public void addNamedInputDataAcceptor(String name, ValueType type, Putter acceptor) {
		try {
			keyActions.add(new NamedAttributeHandler(this, name, type, acceptor));
		} catch (GraphMLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Runs the action on each key declaration of the documents read.
	 */
	public void addKeyAction(ElementAction action) {
		// Actions run on every key before any node or edge is read.
		keyActions.add(action);
	}

	/**
	 * Adds a reader of nested objects (see {@link ReadContext#readElement}).
	 */
	public void addReader(LocationModelReader reader) {
		// Readers are given to each ReadContext when read starts; a reader added later affects
		// only later reads.
		readers.add(reader);
	}

	/**
	 * The provider's value of each item in the scope is written as a key with this name and type.
	 */
	public void addOutputDataProvider(String name, ValueReader provider, ElementScope scope, ValueType type) {
		outputs.put(new QualifiedNameFactory(this, name, null, scope, type), provider);
	}

	public void addRegistrar(Registrar registrar) {
		registrars.add(registrar);
	}

	// reading

	public void read(Graph2 graph, InputStream in) throws GraphMLException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace-aware parsing lets localName match element names whatever their prefix.
			factory.setNamespaceAware(true);
			// External entities, external DTDs and XInclude are not loaded, so the document is
			// built from the stream alone.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			document = factory.newDocumentBuilder().parse(in);
		} catch (ParserConfigurationException ex) {
			throw new GraphMLException("Could not initialize XML parser: " + ex.getMessage(), ex);
		} catch (SAXException ex) {
			throw new GraphMLException("Invalid XML: " + ex.getMessage(), ex);
		} catch (IOException ex) {
			throw new GraphMLException(ex.getMessage(), ex);
		}
		Element root = document.getDocumentElement();
		// Only the local name of the root is checked, not its namespace.
		if (!"graphml".equals(localName(root))) {
			throw new GraphMLException("Not a GraphML document: " + localName(root));
		}
		ReadContext context = new ReadContext(graph);
		for (int i = 0; i < readers.size(); i++) {
			context.addReader((LocationModelReader) readers.get(i));
		}
		ElementState rootState = new ElementState(root, null, context);

		// Declaration order is kept, so defaults are applied in document order. A later key with
		// the same id replaces the earlier entry, though key actions ran on both.
		Map keys = new LinkedHashMap();
		for (Iterator it = children(root, "key").iterator(); it.hasNext();) {
			Element key = (Element) it.next();
			ElementState state = new ElementState(key, rootState, context);
			for (int i = 0; i < keyActions.size(); i++) {
				((ElementAction) keyActions.get(i)).apply(state);
			}
			keys.put(key.getAttribute("id"), state);
		}

		// Only the first graph element is read, and only its direct node and edge children.
		List graphs = children(root, "graph");
		if (graphs.isEmpty()) {
			throw new GraphMLException("No graph element");
		}
		Element graphElement = (Element) graphs.get(0);
		// Graph data is read before the items are created.
		readData(context, keys, graphElement, graph, "graph");

		// A duplicate node id creates both nodes, but edges refer to the last one.
		Map nodes = new HashMap();
		for (Iterator it = children(graphElement, "node").iterator(); it.hasNext();) {
			Element element = (Element) it.next();
			LayoutNode v = graph.createNode();
			nodes.put(element.getAttribute("id"), v);
			readData(context, keys, element, v, "node");
		}
		// All nodes are created first, so an edge may refer to a node declared after it.
		for (Iterator it = children(graphElement, "edge").iterator(); it.hasNext();) {
			Element element = (Element) it.next();
			LayoutNode source = node(nodes, element.getAttribute("source"));
			LayoutNode target = node(nodes, element.getAttribute("target"));
			readData(context, keys, element, graph.createEdge(source, target), "edge");
		}
		// Listeners fire only after every item and its data are handled. If an exception is thrown
		// they never fire, and the graph keeps the items created so far.
		rootState.getListeners().fire();
	}

	private static LayoutNode node(Map nodes, String id) throws GraphMLException {
		LayoutNode v = (LayoutNode) nodes.get(id);
		if (v == null) {
			throw new GraphMLException("Edge refers to unknown node " + id);
		}
		return v;
	}

	/**
	 * Hands the data elements of the item to the handlers of their keys, then the defaults of the
	 * keys of the item's kind that it has no data for.
	 */
	private static void readData(ReadContext context, Map keys, Element element, Object item, String kind)
			throws GraphMLException {
		// Records the keys this element has data for, so their defaults are skipped.
		Set seen = new HashSet();
		for (Iterator it = children(element, "data").iterator(); it.hasNext();) {
			Element data = (Element) it.next();
			String id = data.getAttribute("key");
			ElementState key = (ElementState) keys.get(id);
			if (key == null) {
				// Data for an undeclared key aborts the whole read.
				throw new GraphMLException("Data for undeclared key " + id);
			}
			seen.add(id);
			// Repeated data for the same key is handled each time.
			for (Iterator h = key.getHandlers().iterator(); h.hasNext();) {
				((ValueHandler) h.next()).handle(context, item, data);
			}
		}
		for (Iterator it = keys.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			ElementState key = (ElementState) entry.getValue();
			// Defaults apply only to keys declared for this kind or for "all". A key without a for
			// attribute gets the empty string from DOM and matches neither.
			String scope = key.getElement().getAttribute("for");
			if (seen.contains(entry.getKey()) || !(kind.equals(scope) || "all".equals(scope))) {
				continue;
			}
			for (Iterator h = key.getHandlers().iterator(); h.hasNext();) {
				ValueHandler handler = (ValueHandler) h.next();
				if (handler.getDefault() != null) {
					// The default element is passed where a data element would be.
					handler.handle(context, item, handler.getDefault());
				}
			}
		}
	}

	// writing

	public void write(Graph2 graph, OutputStream out) throws GraphMLException {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException ex) {
			throw new GraphMLException("Could not initialize XML parser: " + ex.getMessage(), ex);
		}
		ModelRegistry registry = new ModelRegistry();
		// Output keys are registered before the registrars run, in the order their providers were
		// added.
		for (Iterator it = outputs.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			KeyDefinition key = ((ModelFactory) entry.getKey()).create(registry);
			key.setProvider((ValueReader) entry.getValue());
			registry.addKey(key);
		}
		for (int i = 0; i < registrars.size(); i++) {
			((Registrar) registrars.get(i)).register(registry);
		}
		// Created after every key is registered, so the writers cover all of them.
		WriteContext context = new WriteContext(graph, new GraphMLWriter(document), registry.getWriters());
		new DocumentSerializer(this, document).serialize(graph, new GraphFormat(registry), context);
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// out is not closed here; the caller owns it.
			transformer.transform(new DOMSource(document), new StreamResult(out));
		} catch (TransformerException ex) {
			throw new GraphMLException("Could not write the document: " + ex.getMessage(), ex);
		}
	}

	// helpers of the key handlers

	static boolean hasName(Element key, String name) {
		// A null name never matches, and the comparison is case-sensitive.
		return name != null && name.equals(key.getAttribute("attr.name"));
	}

	static boolean hasScope(Element key, ElementScope scope) {
		String declared = key.getAttribute("for");
		// ALL accepts every key, and a key declared "all" matches every scope. Otherwise the names
		// must be equal, so EDGE matches for="edge".
		return scope == ElementScope.ALL || scope.getName().equals(declared) || "all".equals(declared);
	}

	static boolean hasType(Element key, ValueType type) {
		String declared = key.getAttribute("attr.type");
		// COMPLEX means the key has no attr.type. Other types compare ignoring case, so "Double"
		// matches DOUBLE.
		if (type == ValueType.COMPLEX) {
			return declared.length() == 0;
		}
		return type.getName().equalsIgnoreCase(declared);
	}

	static ValueHandler createValueHandler(ValueType type) {
		if (type == ValueType.BOOLEAN) {
			return new BooleanSerializer();
		}
		if (type == ValueType.DOUBLE) {
			return new DoubleSerializer();
		}
		if (type == ValueType.FLOAT) {
			return new FloatSerializer();
		}
		if (type == ValueType.COMPLEX) {
			// Complex values need a reader, not a plain value handler.
			throw new IllegalArgumentException("No plain value handler for complex values");
		}
		// Every other type (string, int, long) goes to TextHandler.
		return new TextHandler(type);
	}

	/**
	 * Prepares the handler for the key: begins it and, if asked, gives it the key's default.
	 */
	static void initHandler(ElementState key, ValueHandler handler, boolean withDefault) {
		// begin runs before the default is set.
		handler.begin(key.getContext());
		if (withDefault) {
			List defaults = children(key.getElement(), "default");
			if (!defaults.isEmpty()) {
				// Only the first default element is used.
				handler.setDefault((Node) defaults.get(0));
			}
		}
	}

	static KeyDefinition createKey(String name, String uri, ElementScope scope, ValueType type) {
		return new KeyDefinition(name, uri, scope, type);
	}

	private static String localName(Node node) {
		// DOM gives a null local name for nodes built without namespace support, so the node name
		// is used instead.
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	private static List children(Element parent, String name) {
		List result = new ArrayList();
		// Collects only direct element children, in document order; text and comments are skipped.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n))) {
				result.add(n);
			}
		}
		return result;
	}

	/**
	 * Reads int, long and string values from the text of the data element.
	 */
	private static final class TextHandler extends ValueHandler {
		private final ValueType type;

		TextHandler(ValueType type) {
			this.type = type;
		}

		protected Object parse(ReadContext context, Node node) throws GraphMLException {
			// getTextContent joins all nested text.
			String text = node.getTextContent();
			if (type == ValueType.STRING) {
				// Strings are kept untrimmed; numbers are trimmed, so " 42 " gives 42.
				return text;
			}
			try {
				// Any type other than STRING and INT is parsed as long.
				return type == ValueType.INT ? (Object) Integer.valueOf(text.trim()) : Long.valueOf(text.trim());
			} catch (NumberFormatException ex) {
				// A value out of range also fails here: "3000000000" as an int throws.
				throw new GraphMLException("Invalid content for value type " + type.getName().toLowerCase() + ": " + text);
			}
		}

		protected void store(ReadContext context, Object target, Object item) {
			if (type == ValueType.INT) {
				// Ints go through the int overload of put; longs and strings go through the base
				// store.
				getAcceptor().put(target, ((Integer) item).intValue());
			} else {
				super.store(context, target, item);
			}
		}
	}
}
