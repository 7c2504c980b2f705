package graph.io;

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
		GraphMLParser parser = createParser();
		parser.addOutputDataProvider(LABEL_KEY, new Action2() {
			public Object get(Object node) {
				String text = graph.getLabelText((LayoutNode) node);
				return text == null || text.length() == 0 ? null : text;
			}
		}, ElementScope.NODE, ValueType.STRING);
		try {
			parser.write(graph, out);
		} catch (GraphMLException ex) {
			throw new IOException(ex.getMessage(), ex);
		}
	}

	public void read(final Graph2 graph, InputStream in) throws IOException {
		GraphMLParser parser = createParser();
		parser.addInputDataAcceptor(LABEL_KEY, new Action2() {
			public void put(Object node, Object text) {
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
		new YFilesParser(parser);
		return parser;
	}
}
