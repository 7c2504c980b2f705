package graph.io;

import java.lang.String;
import C.o.B;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import diagram.view.BaseShape;
import diagram.view.Diagram;
import diagram.view.Graph2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The binary graph format: a version byte, the nodes with their realizers and the edges (source
 * index, target index) with theirs; each realizer is stored as its class name and its own state.
 * Uses the extension <em>.ygf</em>.
 */
public class YgfFormat extends GraphFormat {
	private static final byte VERSION = 1;

	public String getFormatName() {
		return "Y Graph Format";
	}

	public String getFileExtension() {
		return "ygf";
	}

	public void write(Graph2 graph, OutputStream out) throws IOException {
		// ObjectOutputStream writes a stream header first, which the ObjectInputStream in read
		// expects.
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeByte(VERSION);
		oos.writeInt(graph.nodeCount());
		Map index = new HashMap();
		for (NodeCursor nc = graph.nodes(); nc.hasCurrent(); nc.next()) {
			LayoutNode v = nc.node();
			// Indexes are 0-based in cursor order, and edges refer to nodes by them.
			index.put(v, Integer.valueOf(index.size()));
			Diagram r = graph.getRealizer(v);
			// The class name lets read create the same realizer class through its no-argument
			// constructor before reading its state.
			oos.writeUTF(r.getClass().getName());
			r.writeState(oos);
		}
		oos.writeInt(graph.edgeCount());
		for (EdgeCursor ec = graph.edges(); ec.hasCurrent(); ec.next()) {
			LayoutEdge e = ec.edge();
			oos.writeInt(((Integer) index.get(e.source())).intValue());
			oos.writeInt(((Integer) index.get(e.target())).intValue());
			BaseShape r = graph.getRealizer(e);
			oos.writeUTF(r.getClass().getName());
			r.writeState(oos);
		}
		oos.flush();
	}

	public void read(Graph2 graph, InputStream in) throws IOException {
		ObjectInputStream ois = new ObjectInputStream(in);
		byte version = ois.readByte();
		// Any other version byte is rejected before the graph is changed.
		if (version != VERSION) {
			throw new VersionException(VERSION, version);
		}
		try {
			int n = ois.readInt();
			LayoutNode[] nodes = new LayoutNode[n];
			for (int i = 0; i < n; i++) {
				Diagram r = (Diagram) create(ois.readUTF());
				r.readState(ois);
				nodes[i] = graph.createNode(r);
			}
			int m = ois.readInt();
			for (int i = 0; i < m; i++) {
				int s = ois.readInt();
				int t = ois.readInt();
				// Indexes outside 0..n-1 fail. Nodes and earlier edges already created stay in the
				// graph.
				if (s < 0 || s >= n || t < 0 || t >= n) {
					throw new IOException("Edge " + i + " refers to a missing node");
				}
				BaseShape r = (BaseShape) create(ois.readUTF());
				r.readState(ois);
				graph.createEdge(nodes[s], nodes[t], r);
			}
		} catch (ClassNotFoundException ex) {
			throw new IOException("Unknown realizer class: " + ex.getMessage(), ex);
		}
	}

	private static Object create(String className) throws IOException, ClassNotFoundException {
		try {
			// A realizer class needs an accessible no-argument constructor.
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			if (ex instanceof ClassNotFoundException) {
				// ClassNotFoundException is passed on so that read reports it as an unknown
				// realizer class.
				throw (ClassNotFoundException) ex;
			}
			throw new IOException("Cannot create realizer " + className + ": " + ex, ex);
		}
	}

	// the graph API's YGF handler keeps data handlers by key
	private final Map dataHandlers = new HashMap();

	public void addDataHandler(String key, C.o.B handler) {
		// A second handler under the same key replaces the first.
		dataHandlers.put(key, handler);
	}

	public C.o.B getDataHandler(String key) {
		return (C.o.B) dataHandlers.get(key);
	}

	public void removeDataHandler(String key) {
		dataHandlers.remove(key);
	}
}
