package graph.io;

import org.w3c.dom.Document;
import java.lang.String;
import java.io.Writer;
import C.o.C.R.NodeSerializer;
import C.o.C.R.GraphMLHandler;
import C.o.C.R.EdgeSerializer;
import app.graph.Action2;
import app.graphml.parse.core.GraphMLException;
import app.reflect.LayoutNode;
import diagram.view.Graph2;
import graphml.parse.ElementScope;
import graphml.parse.GraphMLParser;
import graphml.parse.ValueType;
import graphml.parse.yfiles.YFilesParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A format for reading and writing GraphML files: the nodes and edges with the node labels, and the
 * edge paths through the graphics extension.
 * Uses the extension <em>.graphml</em>.
 */
public class GraphMLFormat extends GraphFormat {
	static final String LABEL_KEY = "label";

	public String getFormatName() {
		return "GraphML file";
	}

	public String getFileExtension() {
		return "graphml";
	}

	public void write(final Graph2 graph, OutputStream out) throws IOException {
		// A new parser on each call, so label providers from earlier calls never pile up.
		GraphMLParser parser = createParser();
		parser.addOutputDataProvider(LABEL_KEY, new Action2() {
			public Object get(Object node) {
				String text = graph.getLabelText((LayoutNode) node);
				// Missing or empty labels are written as no value, so no empty label data appears.
				return text == null || text.length() == 0 ? null : text;
			}
		}, ElementScope.NODE, ValueType.STRING);
		try {
			parser.write(graph, out);
		} catch (GraphMLException ex) {
			// Parse failures surface as IOException, with the cause kept.
			throw new IOException(ex.getMessage(), ex);
		}
	}

	public void read(final Graph2 graph, InputStream in) throws IOException {
		GraphMLParser parser = createParser();
		parser.addInputDataAcceptor(LABEL_KEY, new Action2() {
			public void put(Object node, Object text) {
				// Replaces the label text of each node that has label data; other nodes keep
				// theirs.
				graph.getRealizer((LayoutNode) node).setLabelText((String) text);
			}
		}, ElementScope.NODE, ValueType.STRING);
		try {
			parser.read(graph, in);
		} catch (GraphMLException ex) {
			throw new IOException(ex.getMessage(), ex);
		}
	}

	/**
	 * A parser with the graphics extension.
	 */
	protected GraphMLParser createParser() {
		GraphMLParser parser = new GraphMLParser();
		// Created for its effect on the parser; the instance itself is not kept.
		new YFilesParser(parser);
		return parser;
	}

	// the graph API's GraphML handler: its GraphML dialect handler, writing to a Writer, reading a DOM
	private C.o.C.R.GraphMLHandler handler;

	/** The dialect handler that node and edge realizer serializers are registered with. */
	public C.o.C.R.GraphMLHandler getGraphMLHandler() {
		// Created on first use and kept, so serializers added earlier stay registered.
		if (handler == null) handler = new C.o.C.R.GraphMLHandler();
		return handler;
	}

	public void addNodeRealizerSerializer(C.o.C.R.NodeSerializer serializer) {
		getGraphMLHandler().addWriterSerializer(serializer);
	}

	public void addEdgeRealizerSerializer(C.o.C.R.EdgeSerializer serializer) {
		getGraphMLHandler().addReaderSerializer(serializer);
	}

	public void write(Graph2 graph, java.io.Writer writer) throws IOException {
		// The whole document is built in memory before it reaches the writer.
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		write(graph, out);
		// The bytes are decoded as UTF-8 before they are passed to the writer.
		writer.write(out.toString("UTF-8"));
		writer.flush();
	}

	public void read(Graph2 graph, org.w3c.dom.Document document) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			// The DOM is turned into bytes and read again through the stream path, so both ways
			// share the label handling.
			javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
					new javax.xml.transform.dom.DOMSource(document), new javax.xml.transform.stream.StreamResult(out));
		} catch (javax.xml.transform.TransformerException ex) {
			throw new IOException(ex.getMessage(), ex);
		}
		read(graph, new java.io.ByteArrayInputStream(out.toByteArray()));
	}
}
