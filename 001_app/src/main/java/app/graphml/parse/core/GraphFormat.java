package app.graphml.parse.core;

import app.geom.hull.Point2;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.KeyDefinition;
import app.graphml.parse.writer.ModelRegistry;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.WriteException;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import graphml.parse.ElementScope;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The GraphML document structure: writes a graph with the keys of a registry as a graphml element
 * (keys, one graph, its nodes and edges with their data), and parses points.
 */
public class GraphFormat {
	private final ModelRegistry registry;

	public GraphFormat(ModelRegistry registry) {
		this.registry = registry;
	}

	/**
	 * Reads a point from the x and y attributes of the node; a missing one is 0.
	 */
	public static Point2 parsePoint(Node node) throws GraphMLException {
		NamedNodeMap attributes = node.getAttributes();
		try {
			// A non-element node has no attribute map, and both coordinates are then 0.
			Node x = attributes == null ? null : attributes.getNamedItem("x");
			Node y = attributes == null ? null : attributes.getNamedItem("y");
			// A missing coordinate is 0, but an empty or non-numeric one throws. x="1.5" alone
			// gives (1.5, 0).
			return new Point2(x == null ? 0 : Double.parseDouble(x.getNodeValue()),
					y == null ? 0 : Double.parseDouble(y.getNodeValue()));
		} catch (NumberFormatException ex) {
			throw new GraphMLException("Invalid point coordinates: " + ex.getMessage());
		}
	}

	/**
	 * Writes the graph into the document through the context's writer.
	 */
	public void serialize(Document document, Graph2 graph, WriteContext context) throws GraphMLException {
		GraphMLWriter writer = context.getWriter();
		List keys = registry.getKeys();
		try {
			writer.startElement("graphml", KeyDefinition.GRAPHML_NS);
			// Key ids follow list position, so the third key is declared as d2.
			for (int i = 0; i < keys.size(); i++) {
				((KeyDefinition) keys.get(i)).writeDeclaration(writer, "d" + i);
			}
			// The graph stays on the context's points while its data, nodes and edges are written,
			// and is removed once its graph element closes.
			context.getPoints().add(graph);
			writer.startElement("graph", KeyDefinition.GRAPHML_NS);
			writer.writeAttribute("id", "G");
			writer.writeAttribute("edgedefault", "directed");
			writeData(context, ElementScope.GRAPH, graph);

			Map ids = new HashMap();
			for (NodeCursor nc = graph.nodes(); nc.hasCurrent(); nc.next()) {
				LayoutNode v = nc.node();
				// Ids follow node order: the map's size before the put is the next number, so the
				// first node is n0.
				String id = "n" + ids.size();
				// Edges look up their ends here, so every node is written before any edge.
				ids.put(v, id);
				writer.startElement("node", KeyDefinition.GRAPHML_NS);
				writer.writeAttribute("id", id);
				writeData(context, ElementScope.NODE, v);
				writer.endElement();
			}
			int edgeIndex = 0;
			for (EdgeCursor ec = graph.edges(); ec.hasCurrent(); ec.next()) {
				LayoutEdge e = ec.edge();
				writer.startElement("edge", KeyDefinition.GRAPHML_NS);
				writer.writeAttribute("id", "e" + edgeIndex++);
				writer.writeAttribute("source", (String) ids.get(e.source()));
				writer.writeAttribute("target", (String) ids.get(e.target()));
				writeData(context, ElementScope.EDGE, e);
				writer.endElement();
			}
			writer.endElement();
			context.getPoints().remove(graph);
			writer.endElement();
		} catch (WriteException ex) {
			throw new GraphMLException(ex.getMessage(), ex);
		}
	}

	private void writeData(WriteContext context, ElementScope scope, Object item) throws WriteException {
		List keys = registry.getKeys();
		// Keeps the current item on the context's points while the keys write its data.
		context.getPoints().add(item);
		for (int i = 0; i < keys.size(); i++) {
			KeyDefinition key = (KeyDefinition) keys.get(i);
			// Keys of ALL scope are written for the graph, every node and every edge.
			if (key.getScope() == scope || key.getScope() == ElementScope.ALL) {
				key.writeData(context, item);
			}
		}
		// Removes by index, not by value: the last entry, which is the item added above.
		context.getPoints().remove(context.getPoints().size() - 1);
	}
}
