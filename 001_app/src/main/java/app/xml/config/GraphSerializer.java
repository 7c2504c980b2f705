package app.xml.config;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import diagram.view.Diagram;
import diagram.view.Graph2;
import graph.io.XmlGraphFormat;

import java.awt.Color;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a graph as a graph section: a node section per node (id, label, graphics with bounds and
 * colors, label graphics) and an edge section per edge (source, target, label).
 */
public class GraphSerializer {
	private BaseDocument labelEncoder = new PortAnchorWriter();

	public void write(Object o, DocumentWriter writer) throws IOException {
		Graph2 graph = (Graph2) o;
		writer.beginSection("graph");
		// Every graph is written as directed.
		writer.addAttribute("directed", 1);
		// Ids run 0, 1, 2... in node order. Nodes are written first because the edges look their
		// endpoints up here.
		Map ids = new HashMap();
		for (NodeCursor nc = graph.nodes(); nc.hasCurrent(); nc.next()) {
			LayoutNode v = nc.node();
			Integer id = Integer.valueOf(ids.size());
			ids.put(v, id);
			Diagram r = graph.getRealizer(v);
			writer.beginSection("node");
			writer.addAttribute("id", id.intValue());
			String label = graph.getLabelText(v);
			// A null label and an empty one are both left out.
			if (label != null && label.length() > 0) {
				writer.addAttribute("label", label);
			}
			writer.beginSection("graphics");
			writer.addAttribute("x", r.getX());
			writer.addAttribute("y", r.getY());
			writer.addAttribute("w", r.getWidth());
			writer.addAttribute("h", r.getHeight());
			writeColor(writer, "fill", "hasFill", r.getFillColor());
			writeColor(writer, "outline", "hasOutline", r.getLineColor());
			writer.endSection();
			// Only the first label of a node is written.
			if (r.labelCount() > 0) {
				writer.beginSection("LabelGraphics");
				labelEncoder.write(r.getLabel(0), writer);
				writer.endSection();
			}
			writer.endSection();
		}
		for (EdgeCursor ec = graph.edges(); ec.hasCurrent(); ec.next()) {
			LayoutEdge e = ec.edge();
			writer.beginSection("edge");
			// Source and target are the ids given out in the node pass.
			writer.addAttribute("source", ((Integer) ids.get(e.source())).intValue());
			writer.addAttribute("target", ((Integer) ids.get(e.target())).intValue());
			String label = graph.getLabelText(e);
			if (label != null && label.length() > 0) {
				writer.addAttribute("label", label);
			}
			writer.endSection();
		}
		writer.endSection();
	}

	public void encode(Object o, DocumentWriter writer) throws IOException {
		write(o, writer);
	}

	private static void writeColor(DocumentWriter writer, String key, String flag, Color color) throws IOException {
		// A null colour writes only the flag, as 0. A set colour writes only the key and leaves
		// the flag out.
		if (color == null) {
			writer.addAttribute(flag, false);
		} else {
			writer.addAttribute(key, XmlGraphFormat.encodeColor(color));
		}
	}
}
