package app.reflect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Directed graph. Nodes and edges sit in two intrusive lists; each node also chains its outgoing
 * (x) and incoming (y) edges. Node and edge maps keep their values in slots of the elements' data
 * arrays (see GraphStore). Data providers are registered by key. Listeners hear of every change.
 * The members under other names are the ones the library's callers use.
 */
public class Graph2 {
	/** Flags the library reads and flips in its loops; false unless a caller sets them. */
	public static boolean debug, debugFlag, toggle, testFlag, flag, toggled, debugToggle, initialized, useJava14, countRounds;

	public static final byte NODE_CREATION = 0, EDGE_CREATION = 1, PRE_NODE_REMOVAL = 2, POST_NODE_REMOVAL = 3,
			PRE_EDGE_REMOVAL = 4, POST_EDGE_REMOVAL = 5, NODE_REINSERTION = 6, EDGE_REINSERTION = 7, PRE_EDGE_CHANGE = 8,
			POST_EDGE_CHANGE = 9, SUBGRAPH_INSERTION = 10, SUBGRAPH_REMOVAL = 11;

	final LinkedNodes nodeList = new LinkedNodes();
	final LinkedNodes edgeList = new LinkedNodes();
	final GraphStore nodeStore;
	final GraphStore edgeStore;
	boolean indicesDirty;
	private final Map providers = new LinkedHashMap();
	private final List listeners = new ArrayList();

	public Graph2() {
		nodeStore = new GraphStore(0);
		edgeStore = new GraphStore(0);
	}

	/** A copy of the source graph. */
	public Graph2(Graph2 source) {
		this(source, source.nodes());
	}

	/** A copy of the given nodes of the source graph and the edges between them. */
	public Graph2(Graph2 source, Navigable selectedNodes) {
		this();
		Map copies = new HashMap();
		for (selectedNodes.resetToStart(); selectedNodes.hasCurrent(); selectedNodes.stepForward())
			copies.put(selectedNodes.getValue(), createNode());
		for (EdgeCursor ec = source.edges(); ec.hasCurrent(); ec.stepForward()) {
			LayoutEdge e = ec.getLink();
			LayoutNode s = (LayoutNode) copies.get(e.source), t = (LayoutNode) copies.get(e.target);
			if (s != null && t != null)
				createEdge(s, t);
		}
	}

	// ---- nodes and edges

	/** Called by the node's constructor: gives it slots for the maps and appends it. */
	void registerNode(LayoutNode v) {
		v.attach(this, nodeStore.nextIndex);
		v.index = nodeList.getSize();
		nodeList.addLast(v);
		fire(NODE_CREATION, v);
	}

	public LayoutNode createNode() {
		return new LayoutNode(this);
	}

	public LayoutNode addNode() { return createNode(); }

	public LayoutEdge createEdge(LayoutNode v, LayoutNode w) {
		return createEdge(v, null, w, null, 0, 0);
	}

	/**
	 * An edge from v to w, placed in v's outgoing chain after (direction 0) or before vAnchor and in
	 * w's incoming chain after or before wAnchor; a null anchor appends.
	 */
	public LayoutEdge createEdge(LayoutNode v, LayoutEdge vAnchor, LayoutNode w, LayoutEdge wAnchor, int vDir, int wDir) {
		LayoutEdge e = newEdge(v, w);
		e.allocate(edgeStore.nextIndex);
		e.index = edgeList.getSize();
		edgeList.addLast(e);
		v.insertX(e, vAnchor, vDir);
		w.insertY(e, wAnchor, wDir);
		fire(EDGE_CREATION, e);
		return e;
	}

	public LayoutEdge addEdge(LayoutNode v, LayoutEdge vAnchor, LayoutNode w, LayoutEdge wAnchor, int vDir, int wDir) {
		return createEdge(v, vAnchor, w, wAnchor, vDir, wDir);
	}

	public LayoutEdge insertEdge(LayoutNode v, LayoutEdge vAnchor, LayoutNode w, LayoutEdge wAnchor, int vDir, int wDir) {
		return addEdge(v, vAnchor, w, wAnchor, vDir, wDir);
	}

	/** Creates the edge object; subclasses make their own kind. */
	protected LayoutEdge newEdge(LayoutNode v, LayoutNode w) {
		return new LayoutEdge(this, v, w);
	}

	/** Removes the node with its edges; the node can be reinserted later. */
	public void removeNode(LayoutNode v) {
		if (v.graph != this) return;
		fire(PRE_NODE_REMOVAL, v);
		while (v.xHead != null) removeEdge(v.xHead);
		while (v.yHead != null) removeEdge(v.yHead);
		nodeList.unlink(v);
		v.graph = null;
		indicesDirty = true;
		fire(POST_NODE_REMOVAL, v);
	}

	public void removeEdge(LayoutEdge e) {
		if (e.graph != this) return;
		fire(PRE_EDGE_REMOVAL, e);
		e.source.removeX(e);
		e.target.removeY(e);
		edgeList.unlink(e);
		e.graph = null;
		indicesDirty = true;
		fire(POST_EDGE_REMOVAL, e);
	}

	public void reInsertNode(LayoutNode v) {
		if (v.graph != null) throw new IllegalStateException("Node is in a graph");
		v.graph = this;
		v.clear();
		nodeList.addLast(v);
		indicesDirty = true;
		fire(NODE_REINSERTION, v);
	}

	/** Both ends must be in this graph. */
	public void reInsertEdge(LayoutEdge e) {
		if (e.graph != null) throw new IllegalStateException("Edge is in a graph");
		if (e.source.graph != this || e.target.graph != this)
			throw new IllegalStateException("Edge ends are not in this graph");
		e.graph = this;
		edgeList.addLast(e);
		e.source.appendX(e);
		e.target.appendY(e);
		indicesDirty = true;
		fire(EDGE_REINSERTION, e);
	}

	/** Removes the edge when it is in the graph and reinserts it when it isn't. */
	public void toggleEdge(LayoutEdge e) {
		if (e.graph == this) removeEdge(e); else reInsertEdge(e);
	}

	/** Gives the edge new ends. */
	public void changeEdge(LayoutEdge e, LayoutNode newSource, LayoutNode newTarget) {
		fire(PRE_EDGE_CHANGE, e);
		e.source.removeX(e);
		e.target.removeY(e);
		e.source = newSource;
		e.target = newTarget;
		newSource.appendX(e);
		newTarget.appendY(e);
		fire(POST_EDGE_CHANGE, e);
	}

	public void insertY(LayoutEdge e, LayoutNode newSource, LayoutNode newTarget) { changeEdge(e, newSource, newTarget); }

	/** Reverses the edge. */
	public void reverseEdge(LayoutEdge e) { changeEdge(e, e.target, e.source); }

	public void clear() {
		while (nodeList.getLast() != null) removeNode((LayoutNode) nodeList.getLast());
	}

	public boolean contains(LayoutNode v) { return v.graph == this; }
	public boolean contains(LayoutEdge e) { return e.graph == this; }

	void updateIndices() {
		int i = 0;
		for (Node2 n = nodeList.getHead(); n != null; n = n.getNext()) ((LayoutNode) n).index = i++;
		i = 0;
		for (Node2 e = edgeList.getHead(); e != null; e = e.getNext()) ((LayoutEdge) e).index = i++;
		indicesDirty = false;
	}

	// ---- counts and views

	public int nodeCount() { return nodeList.getSize(); }
	public int N() { return nodeCount(); }
	public int getNodeCount() { return nodeCount(); }
	/** Node indices are below this bound. */
	public int nodeLimit() { return nodeCount(); }
	public int edgeCount() { return edgeList.getSize(); }
	public int E() { return edgeCount(); }
	public int getEdgeCount() { return edgeCount(); }
	public boolean isEmpty() { return nodeCount() == 0; }

	public LayoutNode firstNode() { return (LayoutNode) nodeList.getHead(); }
	public LayoutNode lastNode() { return (LayoutNode) nodeList.getLast(); }
	public LayoutEdge firstEdge() { return (LayoutEdge) edgeList.getHead(); }
	public LayoutEdge lastEdge() { return (LayoutEdge) edgeList.getLast(); }
	/** The last edge created: where the triangulation's walk ends, on the outer face. */
	public LayoutEdge getSentinelEdge() { return lastEdge(); }

	public NodeCursor nodes() { return new LinkedNodesCursor(nodeList); }
	public NodeCursor newNodeCursor() { return nodes(); }
	public NodeCursor nodeCursor() { return nodes(); }
	public NodeCursor getNodeCursor() { return nodes(); }
	public NodeCursor getNodes() { return nodes(); }
	public EdgeCursor edges() { return new LinkedEdgesCursor(edgeList); }
	public EdgeCursor edgeCursor() { return edges(); }
	public EdgeCursor getEdgeCursor() { return edges(); }

	public LayoutNode[] getNodeArray() {
		LayoutNode[] a = new LayoutNode[nodeCount()];
		int i = 0;
		for (Node2 n = nodeList.getHead(); n != null; n = n.getNext()) a[i++] = (LayoutNode) n;
		return a;
	}

	public LayoutEdge[] getEdgeArray() {
		LayoutEdge[] a = new LayoutEdge[edgeCount()];
		int i = 0;
		for (Node2 e = edgeList.getHead(); e != null; e = e.getNext()) a[i++] = (LayoutEdge) e;
		return a;
	}

	// ---- node and edge maps

	public Mapping createNodeMap() { return nodeStore.createMap(nodeList, null); }
	public Mapping newMapping() { return createNodeMap(); }
	public Mapping createMapping() { return createNodeMap(); }
	public EdgeSettingsMap createEdgeMap() { return edgeStore.createDelegate(edgeList, null); }
	public EdgeSettingsMap newEdgeSettings() { return createEdgeMap(); }
	/** A map for any keys, kept outside the graph. */
	public NodeValueMap createDataMap() { return app.util.EdgeDescriptors.create(); }

	public void disposeNodeMap(Mapping map) { nodeStore.releaseMap(map, nodeList); }
	public void dispose(Mapping map) { disposeNodeMap(map); }
	public void detachMapping(Mapping map) { disposeNodeMap(map); }
	public void disposeEdgeMap(EdgeSettingsMap map) { edgeStore.releaseDelegate(map, edgeList); }

	public Mapping[] getRegisteredNodeMaps() { return nodeStore.getMaps(); }
	public EdgeSettingsMap[] getRegisteredEdgeMaps() { return edgeStore.getDelegates(); }
	public EdgeSettingsMap[] edgeSettings() { return getRegisteredEdgeMaps(); }

	// ---- data providers

	public void addDataProvider(Object key, ValueReader provider) { providers.put(key, provider); }
	public void setDataValue(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void putReader(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void put(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void setProperty(Object key, ValueReader provider) { addDataProvider(key, provider); }

	public ValueReader getDataProvider(Object key) { return (ValueReader) providers.get(key); }
	public ValueReader getDataValue(Object key) { return getDataProvider(key); }
	public ValueReader getReader(Object key) { return getDataProvider(key); }
	public ValueReader readerOf(Object key) { return getDataProvider(key); }
	public ValueReader getData(Object key) { return getDataProvider(key); }
	public ValueReader getProperty(Object key) { return getDataProvider(key); }

	public void removeDataProvider(Object key) { providers.remove(key); }
	public void remove(Object key) { removeDataProvider(key); }

	public Object[] getDataProviderKeys() { return providers.keySet().toArray(); }
	public Object[] keys() { return getDataProviderKeys(); }
	public Object[] nodeKeys() { return getDataProviderKeys(); }

	// ---- listeners

	public void addGraphListener(GraphListener l) { listeners.add(l); }
	public void removeGraphListener(GraphListener l) { listeners.remove(l); }

	protected void fire(byte type, Object item) {
		if (listeners.isEmpty()) return;
		GraphEvent ev = new GraphEvent(this, type, item);
		for (Object l : listeners.toArray()) ((GraphListener) l).onGraphEvent(ev);
	}

	public String toString() {
		return "graph: " + nodeCount() + " nodes, " + edgeCount() + " edges";
	}

	// Names the layout code uses for the members above.
	public void hide(LayoutNode v) { removeNode(v); }
	public void hideNode(LayoutNode v) { removeNode(v); }
	public void hide(LayoutEdge e) { removeEdge(e); }
	public void hideEdge(LayoutEdge e) { removeEdge(e); }
	/** Turns the edge round; a second call turns it back. */
	public void detachEdge(LayoutEdge e) { reverseEdge(e); }
	public void unhide(LayoutNode v) { reInsertNode(v); }
	public void unhideNode(LayoutNode v) { reInsertNode(v); }
	public void unhideEdge(LayoutEdge e) { reInsertEdge(e); }
	/** Reinserts a hidden node or edge. */
	public void unhide(Object o) {
		if (o instanceof LayoutNode) reInsertNode((LayoutNode) o); else reInsertEdge((LayoutEdge) o);
	}
	public void replaceEndpoint(LayoutEdge e, LayoutNode newSource, LayoutNode newTarget) { changeEdge(e, newSource, newTarget); }

	/**
	 * Gives the edge the source of sAnchor and the target of tAnchor, placed after (direction 0) or
	 * before sAnchor in the source's outgoing chain and tAnchor in the target's incoming chain.
	 */
	public void replaceEdge(LayoutEdge e, LayoutEdge sAnchor, LayoutEdge tAnchor, int sDir, int tDir) {
		fire(PRE_EDGE_CHANGE, e);
		e.source.removeX(e);
		e.target.removeY(e);
		e.source = sAnchor.source;
		e.target = tAnchor.target;
		e.source.insertX(e, sAnchor, sDir);
		e.target.insertY(e, tAnchor, tDir);
		fire(POST_EDGE_CHANGE, e);
	}

	public boolean containsNode(LayoutNode v) { return contains(v); }
	public boolean containsEdge(LayoutEdge e) { return contains(e); }
	/** An edge between the two nodes in either direction, or null. */
	public LayoutEdge getEdge(LayoutNode a, LayoutNode b) {
		LayoutEdge e = a.getEdgeTo(b);
		return e != null ? e : b.getEdgeTo(a);
	}
	public int size() { return nodeCount(); }
	public int countEdges() { return edgeCount(); }
	public LayoutNode[] nodeArray() { return getNodeArray(); }
	public EdgeCursor getEdges() { return edges(); }
	public EdgeCursor newEdgeCursor() { return edges(); }

	public void setDataProvider(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void setValues(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void setData(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void setReader(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void setNetworkModel(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void addDataReader(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void setProvider(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void putValue(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public void putEdgeSettings(Object key, ValueReader provider) { addDataProvider(key, provider); }
	public ValueReader getValues(Object key) { return getDataProvider(key); }
	public ValueReader getDataReader(Object key) { return getDataProvider(key); }
	public ValueReader getProvider(Object key) { return getDataProvider(key); }
	public ValueReader getValueReader(Object key) { return getDataProvider(key); }
	public ValueReader getNetworkModel(Object key) { return getDataProvider(key); }
	public void removeValues(Object key) { removeDataProvider(key); }
	public void removeData(Object key) { removeDataProvider(key); }
	public void removeDataValue(Object key) { removeDataProvider(key); }
	public void removeReader(Object key) { removeDataProvider(key); }
	public void removeNetworkModel(Object key) { removeDataProvider(key); }
	public void removeDataReader(Object key) { removeDataProvider(key); }
	public void removeProvider(Object key) { removeDataProvider(key); }
	public void removeEdgeSettings(Object key) { removeDataProvider(key); }
	public void removeValue(Object key) { removeDataProvider(key); }

	public EdgeSettingsMap newValues() { return createEdgeMap(); }
	public EdgeSettingsMap createEdgeSettingsMap() { return createEdgeMap(); }
	public EdgeSettingsMap createEdgeSettings() { return createEdgeMap(); }
	public EdgeSettingsMap getEdgeSettings() { return createEdgeMap(); }
	public void releaseValues(EdgeSettingsMap map) { disposeEdgeMap(map); }
	public void releaseEdgeSettings(EdgeSettingsMap map) { disposeEdgeMap(map); }
	public void setEdgeSettings(EdgeSettingsMap map) { disposeEdgeMap(map); }
	public Mapping createNodeMapping() { return createNodeMap(); }
	public Mapping getNodeMapping() { return createNodeMap(); }
	public Mapping getOrCreateNodeMapping() { return createNodeMap(); }
	public void disposeMapping(Mapping map) { disposeNodeMap(map); }
	public void disposeNodeMapping(Mapping map) { disposeNodeMap(map); }

	public void reconnect(LayoutEdge e, LayoutNode newSource, LayoutNode newTarget) { changeEdge(e, newSource, newTarget); }

	public void setNodeMapping(Object key, Mapping map) { addDataProvider(key, map); }
	public void restoreMapping(Mapping map) { disposeNodeMap(map); }

	public void removeProperty(Object key) { removeDataProvider(key); }

	public void addListener(GraphListener l) { addGraphListener(l); }

	/** The graph listeners, in the order they were added (for NodeRealizerFactory). */
	public java.util.Iterator getGraphListeners() { return new java.util.ArrayList(listeners).iterator(); }

	/** The node with the given index (the view's hierarchy walks). */
	public LayoutNode nodeAt(int index) { return getNodeArray()[index]; }

	/**
	 * Moves the nodes, with the edges between them, from this graph into target; their edges to
	 * other nodes are removed (for ParentChangeEdit).
	 */
	public void moveNodes(TNodeList nodes, Graph2 target) {
		java.util.Set moving = new java.util.HashSet(nodes);
		XNodeList inner = new XNodeList();
		for (NodeCursor nc = nodes.toView(); nc.ok(); nc.next()) {
			for (EdgeCursor ec = nc.current().outEdges(); ec.ok(); ec.next()) {
				if (moving.contains(((LayoutEdge) ec.current()).target())) inner.add(ec.current());
			}
		}
		for (NodeCursor nc = nodes.toView(); nc.ok(); nc.next()) {
			removeNode(nc.current());
			target.reInsertNode(nc.current());
		}
		for (EdgeCursor ec = inner.toView(); ec.ok(); ec.next()) target.reInsertEdge(ec.current());
	}


	/** Lets the listener hear the graph's changes (the grouping tree installs its selection listener so). */
	public void setSelectionListener(GraphListener l) { addGraphListener(l); }
}
