package app.graph;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

/**
 * Takes nodes and edges out of a graph for a while and puts them back. A hidden node takes its
 * edges with it. The names under which callers mark, hide, unmark and restore are kept below.
 */
public class ItemMarker {
	private final Graph2 graph;
	private final TNodeList hiddenNodes = new TNodeList();
	private final XNodeList hiddenEdges = new XNodeList();

	public ItemMarker(Graph2 graph) {
		this.graph = graph;
	}

	public Graph2 getGraph() {
		return graph;
	}

	public void hide(LayoutNode v) {
		// Nodes of another graph are ignored.
		if (v.getGraph() != graph) return;
		// The edges are listed while still attached, before removeNode takes them with the node.
		for (EdgeCursor ec = v.edges(); ec.hasCurrent(); ec.stepForward())
			hiddenEdges.add(ec.getLink());
		graph.removeNode(v);
		hiddenNodes.add(v);
	}

	public void hide(LayoutEdge e) {
		if (e.getGraph() != graph) return;
		graph.removeEdge(e);
		hiddenEdges.add(e);
	}

	/** Hides the nodes or edges of the list. */
	public void hide(LayoutNodeList items) {
		// Items that are not nodes are taken as edges; anything else fails the cast.
		for (Object o : items.toArray())
			if (o instanceof LayoutNode) hide((LayoutNode) o); else hide((LayoutEdge) o);
	}

	/** Hides the listed nodes (inList true) or all other nodes (inList false). */
	public void hide(TNodeList nodes, boolean inList) {
		if (inList) {
			hide(nodes);
			return;
		}
		java.util.Set keep = new java.util.HashSet(nodes);
		// The loop runs over an array, so hiding nodes does not change what it visits.
		for (LayoutNode v : graph.getNodeArray())
			if (!keep.contains(v)) hide(v);
	}

	public void hideEdges(EdgeCursor ec) {
		for (; ec.hasCurrent(); ec.stepForward())
			hide(ec.getLink());
	}

	/** Hides every edge. */
	public void hideAllEdges() {
		for (LayoutEdge e : graph.getEdgeArray())
			hide(e);
	}

	/** Puts the node back, and with edges true also its hidden edges whose other end is in. */
	public void unhide(LayoutNode v, boolean withEdges) {
		// Nodes this marker did not hide are ignored.
		if (!hiddenNodes.remove(v)) return;
		graph.reInsertNode(v);
		if (withEdges) {
			for (Object o : hiddenEdges.toArray()) {
				LayoutEdge e = (LayoutEdge) o;
				// An edge comes back only when both its ends are in the graph; otherwise it stays
				// hidden for a later unhide.
				if ((e.source() == v || e.target() == v) && e.source().getGraph() == graph && e.target().getGraph() == graph) {
					hiddenEdges.remove(e);
					graph.reInsertEdge(e);
				}
			}
		}
	}

	public void unhideNodes(TNodeList nodes, boolean withEdges) {
		for (Object o : nodes.toArray())
			unhide((LayoutNode) o, withEdges);
	}

	/** Puts back everything hidden, in the reverse order. */
	public void unhideAll() {
		// Nodes come back before edges, so every edge finds both its ends in the graph.
		while (!hiddenNodes.isEmpty())
			graph.reInsertNode((LayoutNode) hiddenNodes.popLast());
		while (!hiddenEdges.isEmpty()) {
			LayoutEdge e = (LayoutEdge) hiddenEdges.popLast();
			// An edge that already has a graph, put back by unhide, is skipped.
			if (e.getGraph() == null) graph.reInsertEdge(e);
		}
	}

	/** The hidden nodes. */
	public NodeCursor markedNodes() {
		return new TNodeList(hiddenNodes).toView();
	}

	// The names the library's callers use for the members above.
	public void mark(LayoutNode v) { hide(v); }
	public void hideNode(LayoutNode v) { hide(v); }
	public void mark(LayoutEdge e) { hide(e); }
	public void markEdge(LayoutEdge e) { hide(e); }
	public void hideEdge(LayoutEdge e) { hide(e); }
	public void mark(LayoutNodeList items) { hide(items); }
	public void hideNodes(TNodeList nodes) { hide(nodes); }
	public void hideEdges(XNodeList edges) { hide(edges); }
	public void markEdges(EdgeCursor ec) { hideEdges(ec); }
	public void mark(TNodeList nodes, boolean inList) { hide(nodes, inList); }
	public void markAll(TNodeList nodes, boolean inList) { hide(nodes, inList); }
	/**
	 * setMarked(v, false) puts the node back together with its edges.
	 */
	public void setMarked(LayoutNode v, boolean hidden) { if (hidden) hide(v); else unhide(v, true); }
	public void mark(LayoutNode v, boolean hidden) { setMarked(v, hidden); }
	/**
	 * Without arguments mark hides every edge but no nodes.
	 */
	public void mark() { hideAllEdges(); }
	public void unmarkAll() { unhideAll(); }
	public void unmark() { unhideAll(); }
	public void clear() { unhideAll(); }
	public void restore() { unhideAll(); }
	public void reset() { unhideAll(); }
	public void end() { unhideAll(); }
	/** Starts a new round: what an earlier round hid comes back first. */
	public void begin() { unhideAll(); }
	public void init() { unhideAll(); }
}
