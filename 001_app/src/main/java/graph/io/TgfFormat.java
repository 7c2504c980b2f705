package graph.io;

import java.lang.String;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import diagram.view.Graph2;
import diagram.view.LabelBinding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The trivial graph format: one line per node (id and label), a line holding "#", then one line per
 * edge (source id, target id and label).
 * Uses the extension <em>.tgf</em>.
 */
public class TgfFormat extends GraphFormat {
	private boolean ignoreNodeLabels;
	private boolean ignoreEdgeLabels;

	public String getFormatName() {
		return "Trivial Graph Format";
	}

	public String getFileExtension() {
		return "tgf";
	}

	public void setIgnoreNodeLabels(boolean ignore) {
		ignoreNodeLabels = ignore;
	}

	public void setIgnoreEdgeLabels(boolean ignore) {
		ignoreEdgeLabels = ignore;
	}

	public void write(Graph2 graph, OutputStream out) throws IOException {
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		Map ids = new HashMap();
		for (NodeCursor nc = graph.nodes(); nc.hasCurrent(); nc.next()) {
			LayoutNode v = nc.node();
			// Ids are 1-based in cursor order, so the third node is written as "3".
			Integer id = Integer.valueOf(ids.size() + 1);
			ids.put(v, id);
			// A node 2 labelled "A b" is written as "2 A b".
			writer.println(line(id + "", ignoreNodeLabels ? null : graph.getLabelText(v)));
		}
		writer.println("#");
		for (EdgeCursor ec = graph.edges(); ec.hasCurrent(); ec.next()) {
			LayoutEdge e = ec.edge();
			// An edge from node 1 to node 3 labelled "x" is written as "1 3 x".
			writer.println(line(ids.get(e.source()) + " " + ids.get(e.target()),
					ignoreEdgeLabels ? null : graph.getLabelText(e)));
		}
		writer.flush();
	}

	private static String line(String ids, String label) {
		// A null or empty label leaves only the ids on the line, with no trailing space.
		return label == null || label.length() == 0 ? ids : ids + " " + label;
	}

	public void read(Graph2 graph, InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		Map nodes = new HashMap();
		boolean edges = false;
		int lineNumber = 0;
		for (String line; (line = reader.readLine()) != null;) {
			lineNumber++;
			// Trimming turns whitespace-only lines into empty ones, which are skipped.
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			// Only the first line starting with "#" switches to edges. Later such lines are parsed
			// as edges.
			if (!edges && line.startsWith("#")) {
				edges = true;
				continue;
			}
			// The split limit keeps spaces inside labels: "1 2 a b" gives "1", "2" and "a b", and
			// the node line "1 x y" gives "1" and "x y".
			String[] parts = line.split("\\s+", edges ? 3 : 2);
			if (!edges) {
				LayoutNode v = graph.createNode();
				// A repeated id creates another node and replaces the earlier one in the map.
				// Later edges then use the later node.
				nodes.put(parts[0], v);
				if (parts.length > 1 && !ignoreNodeLabels) {
					graph.getRealizer(v).setLabelText(parts[1]);
				}
			} else {
				if (parts.length < 2) {
					throw new IOException("Line " + lineNumber + ": an edge needs a source and a target id");
				}
				// Both ids must appear in the node part, or an IOException names the line.
				LayoutEdge e = graph.createEdge(node(nodes, parts[0], lineNumber), node(nodes, parts[1], lineNumber));
				if (parts.length > 2 && !ignoreEdgeLabels) {
					graph.getRealizer(e).addLabel(new LabelBinding(parts[2]));
				}
			}
		}
	}

	private static LayoutNode node(Map nodes, String id, int lineNumber) throws IOException {
		LayoutNode v = (LayoutNode) nodes.get(id);
		if (v == null) {
			throw new IOException("Line " + lineNumber + ": unknown node id " + id);
		}
		return v;
	}

	// read back by the graph API's TGF handler: labels are assigned unless ignored
	public boolean getAssignNodeLabels() {
		return !ignoreNodeLabels;
	}

	public boolean getAssignEdgeLabels() {
		return !ignoreEdgeLabels;
	}
}
