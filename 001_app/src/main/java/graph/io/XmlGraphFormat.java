package graph.io;

import java.lang.String;
import app.reflect.LayoutNode;
import app.xml.config.AttributeHandler;
import app.xml.config.ConfigListener;
import app.xml.config.DocumentWriter;
import app.xml.config.GraphSerializer;
import app.xml.config.ShapeNodeLoader;
import diagram.view.Diagram;
import diagram.view.Graph2;
import diagram.view.LabelBinding;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes a graph in GML, the text form of nested sections: <em>key value</em> pairs and
 * <em>key [ ... ]</em> sections. The graph is written by a {@link GraphSerializer} and read by the
 * listener of {@link #createListener}, which XGML shares.
 * Uses the extension <em>.gml</em>.
 */
public class XmlGraphFormat extends GraphFormat {

	public String getFormatName() {
		return "GML Format";
	}

	public String getFileExtension() {
		return "gml";
	}

	/**
	 * Subclasses can override this to supply the serializer from another format.
	 */
	protected XmlGraphFormat getSerializerFactory() {
		return this;
	}

	/**
	 * Subclasses can override this to supply the listener from another format.
	 */
	protected XmlGraphFormat getReaderFactory() {
		return this;
	}

	public GraphSerializer createSerializer() {
		return new GraphSerializer();
	}

	/**
	 * A listener that builds the sections it receives into the graph: nodes with their graphics
	 * and labels, then the edges between them.
	 */
	public ConfigListener createListener(Graph2 graph) {
		return new GraphBuilder(graph);
	}

	public void write(Graph2 graph, OutputStream out) throws IOException {
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		DocumentWriter document = new GmlWriter(writer);
		document.startDocument("gml");
		getSerializerFactory().createSerializer().write(graph, document);
		document.endDocument();
		writer.flush();
	}

	public void read(Graph2 graph, InputStream in) throws IOException {
		// endUpdate runs in finally, so the update bracket closes even when parsing fails.
		graph.beginUpdate();
		try {
			parse(new InputStreamReader(in, StandardCharsets.UTF_8), getReaderFactory().createListener(graph));
		} catch (IllegalArgumentException ex) {
			// The graph builder reports bad edges with IllegalArgumentException. It is turned into
			// the IOException that read declares.
			throw new IOException(ex.getMessage(), ex);
		} finally {
			graph.endUpdate();
		}
	}

	/**
	 * Tokenizes GML text and reports its sections and attributes to the listener.
	 */
	static void parse(Reader reader, ConfigListener listener) throws IOException {
		StreamTokenizer st = new StreamTokenizer(reader);
		// resetSyntax drops the tokenizer's own number parsing, so a number stays a word and keeps
		// its exact text for number() below.
		st.resetSyntax();
		st.wordChars('a', 'z');
		st.wordChars('A', 'Z');
		st.wordChars('0', '9');
		st.wordChars('_', '_');
		// This range holds '-' and '.', so "-1.5E+3" is read as one word.
		st.wordChars('-', '.');
		st.wordChars('+', '+');
		// Every control character and the space count as whitespace, so newlines between tokens
		// don't matter.
		st.whitespaceChars(0, ' ');
		// A quote is read by quoted below: GML strings know no backslash escapes and may span lines.
		st.ordinaryChar('"');
		st.commentChar('#');
		st.ordinaryChar('[');
		st.ordinaryChar(']');
		// These are the keys of unclosed sections, innermost last, so each ']' closes the latest
		// one.
		List open = new ArrayList();
		for (int t = st.nextToken(); t != StreamTokenizer.TT_EOF; t = st.nextToken()) {
			if (t == ']') {
				if (open.isEmpty()) {
					throw new IOException("Line " + st.lineno() + ": ']' without section");
				}
				listener.endSection((String) open.remove(open.size() - 1));
				continue;
			}
			if (t != StreamTokenizer.TT_WORD) {
				throw new IOException("Line " + st.lineno() + ": key expected");
			}
			String key = st.sval;
			t = st.nextToken();
			if (t == '[') {
				open.add(key);
				listener.startSection(key);
			} else if (t == '"') {
				// quoted() reads straight from the reader. The tokenizer has not buffered anything
				// past the quote.
				listener.setValue(key, decode(quoted(reader, st.lineno())));
			} else if (t == StreamTokenizer.TT_WORD) {
				// Any unquoted value must parse as a number; a bare word like "abc" fails here.
				listener.setValue(key, number(st.sval, st.lineno()));
			} else {
				throw new IOException("Line " + st.lineno() + ": value of " + key + " expected");
			}
		}
		// Reaching the end with an open section is an error naming the innermost section.
		if (!open.isEmpty()) {
			throw new IOException("Section " + open.get(open.size() - 1) + " is not closed");
		}
	}

	/**
	 * The text up to the closing quote, as it stands. The tokenizer has read nothing past the
	 * opening quote, so the rest of the string is read from the reader itself.
	 */
	private static String quoted(Reader reader, int line) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int c = reader.read(); c != '"'; c = reader.read()) {
			if (c < 0) {
				throw new IOException("Line " + line + ": string is not closed");
			}
			sb.append((char) c);
		}
		return sb.toString();
	}

	private static Number number(String s, int line) throws IOException {
		try {
			// A value becomes an Integer only without '.', 'e' or 'E': "12" gives Integer 12,
			// while "1.5" and "1E3" give Doubles. A word beyond int range such as "3000000000"
			// fails.
			if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
				return Integer.valueOf(s);
			}
			return Double.valueOf(s);
		} catch (NumberFormatException ex) {
			throw new IOException("Line " + line + ": not a number: " + s);
		}
	}

	private static String encode(String s) {
		// Only '&' and '"' are escaped on writing. decode also understands &lt; and &gt;.
		return s.replace("&", "&amp;").replace("\"", "&quot;");
	}

	private static String decode(String s) {
		// &amp; is replaced last, so "&amp;quot;" turns into "&quot;", not into a quote.
		return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	/**
	 * Reads a color written as #RRGGBB or #RRGGBBAA.
	 */
	public static Color decodeColor(String s) {
		String hex = s.trim();
		if (hex.startsWith("#")) {
			hex = hex.substring(1);
		}
		if (hex.length() != 6 && hex.length() != 8) {
			throw new IllegalArgumentException("Not a color: " + s);
		}
		// Eight hex digits can exceed int, hence parsing as long. Bad digits throw
		// NumberFormatException, which is an IllegalArgumentException.
		long value = Long.parseLong(hex, 16);
		if (hex.length() == 6) {
			// Color(int) ignores the top byte, so "#FF8000" is opaque orange-red with alpha 255.
			return new Color((int) value);
		}
		// In the 8-digit form the last pair is alpha: "#FF800080" gives red FF, green 80, blue 00
		// and alpha 80.
		return new Color((int) (value >> 24) & 0xff, (int) (value >> 16) & 0xff, (int) (value >> 8) & 0xff, (int) value & 0xff);
	}

	public static String encodeColor(Color c) {
		String s = String.format("#%02X%02X%02X", Integer.valueOf(c.getRed()), Integer.valueOf(c.getGreen()),
				Integer.valueOf(c.getBlue()));
		// Alpha is appended only when it is not 255, so opaque colours round-trip as six digits.
		return c.getAlpha() == 255 ? s : s + String.format("%02X", Integer.valueOf(c.getAlpha()));
	}

	/**
	 * Writes sections as GML text, one key and value per line.
	 */
	private static final class GmlWriter implements DocumentWriter {
		private final PrintWriter writer;
		private int level;

		GmlWriter(PrintWriter writer) {
			this.writer = writer;
		}

		public void startDocument(String name) {
		}

		public void endDocument() throws IOException {
			// Sections left open are closed so the output always balances.
			while (level > 0) {
				endSection();
			}
			writer.flush();
		}

		public void beginSection(String name) {
			// The name and "[" go on separate lines at the outer indent, and the section's
			// contents go one tab deeper.
			line(name);
			line("[");
			level++;
		}

		public void endSection() throws IOException {
			if (level == 0) {
				throw new IOException("No open section");
			}
			// The level drops before "]" is written, so the bracket lines up with its opening.
			level--;
			line("]");
		}

		public int getLevel() {
			return level;
		}

		public void addAttribute(String name, String value) {
			line(name + " \"" + encode(value) + "\"");
		}

		public void addAttribute(String name, double value) {
			// Double.toString can give "1.0E10". The parser reads that back as a Double because it
			// holds '.' and 'E'.
			line(name + " " + value);
		}

		public void addAttribute(String name, int value) {
			line(name + " " + value);
		}

		private void line(String s) {
			for (int i = 0; i < level; i++) {
				writer.print('\t');
			}
			writer.println(s);
		}
	}

	/**
	 * Builds the graph from the sections: a node section's attributes and its graphics section
	 * (read by a {@link ShapeNodeLoader}) make a node, edge sections are kept and become edges once
	 * the graph section ends.
	 */
	private static final class GraphBuilder implements ConfigListener {
		private final Graph2 graph;
		private final URL baseUrl;
		/**
		 * names and handlers are parallel stacks with one entry per open element. A handler is
		 * null where nobody handles the element, and attributes inside it are then dropped.
		 */
		private final List names = new ArrayList();
		private final List handlers = new ArrayList();
		private final Map nodes = new HashMap();
		private final List edges = new ArrayList();

		GraphBuilder(Graph2 graph) {
			this.graph = graph;
			this.baseUrl = graph.getUrl();
		}

		private AttributeHandler top() {
			return handlers.isEmpty() ? null : (AttributeHandler) handlers.get(handlers.size() - 1);
		}

		/**
		 * This checks the two innermost names, so at("graph", "node") holds only for a node
		 * directly inside a graph.
		 */
		private boolean at(String parent, String name) {
			int n = names.size();
			return n >= 2 && parent.equals(names.get(n - 2)) && name.equals(names.get(n - 1));
		}

		public void beginElement(String name) {
			AttributeHandler parent = top();
			names.add(name);
			AttributeHandler handler = null;
			if (at("graph", "node") || at("graph", "edge")) {
				handler = new AttributeHandler();
			} else if (at("node", "graphics") && parent != null) {
				ShapeNodeLoader loader = new ShapeNodeLoader(baseUrl);
				loader.reset();
				parent.setAttribute(name, loader);
				handler = loader;
			} else if (parent != null) {
				parent.onElement(name);
				Object sub = parent.getAttribute(name);
				// Nested contents reach the parent's sub-handler only if it stored one under this
				// name.
				handler = sub instanceof AttributeHandler ? (AttributeHandler) sub : null;
			}
			handlers.add(handler);
		}

		public void endElement(String name) {
			AttributeHandler handler = (AttributeHandler) handlers.remove(handlers.size() - 1);
			// at() has to look at the element being closed, so it runs before the name is popped.
			boolean node = at("graph", "node");
			boolean edge = at("graph", "edge");
			names.remove(names.size() - 1);
			if (node) {
				Object loader = handler.getAttribute("graphics");
				Diagram realizer;
				if (loader instanceof ShapeNodeLoader) {
					((ShapeNodeLoader) loader).createRealizer();
					realizer = ((ShapeNodeLoader) loader).getRealizer();
				} else {
					// A node without a graphics section gets a copy of the default node realizer.
					realizer = graph.getDefaultNodeRealizer().createCopy();
				}
				LayoutNode v = graph.createNode(realizer);
				String label = handler.getString("label");
				// An empty label keeps the realizer's own text.
				if (label.length() > 0) {
					realizer.setLabelText(label);
				}
				// A repeated id replaces the earlier node in the map, and edges then use the later
				// node.
				nodes.put(handler.getString("id"), v);
			} else if (edge) {
				// Edges wait for the end of the graph section so they may refer to nodes defined
				// after them.
				edges.add(handler);
			} else if ("graph".equals(name)) {
				for (int i = 0; i < edges.size(); i++) {
					AttributeHandler e = (AttributeHandler) edges.get(i);
					LayoutNode s = (LayoutNode) nodes.get(e.getString("source"));
					LayoutNode t = (LayoutNode) nodes.get(e.getString("target"));
					// Nodes and edges created so far stay in the graph when this throws.
					if (s == null || t == null) {
						throw new IllegalArgumentException("Edge between unknown nodes " + e.getString("source")
								+ " and " + e.getString("target"));
					}
					app.reflect.LayoutEdge le = graph.createEdge(s, t);
					String label = e.getString("label");
					if (label.length() > 0) {
						graph.getRealizer(le).addLabel(new LabelBinding(label));
					}
				}
				// Cleared so that a later graph section doesn't create these edges again.
				edges.clear();
			}
		}

		public void writeAttribute(String name, String value) {
			AttributeHandler handler = top();
			if (handler != null) {
				handler.setAttribute(name, value);
			}
		}

		public void writeNumber(String name, Number value) {
			AttributeHandler handler = top();
			if (handler != null) {
				handler.setAttribute(name, value);
			}
		}
	}
}
