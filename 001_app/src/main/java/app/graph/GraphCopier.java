package app.graph;

import java.util.HashMap;
import java.util.Map;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.NodeFactory;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

/**
 * Copies graphs or subgraphs using a configurable copy factory.
 * 
 */
public class GraphCopier {

	/**
	 * The flags below only choose which decorators wrapFactory puts around this factory on each
	 * copy call. The stored factory itself is never replaced by a copy.
	 */
	private NetworkConfig factory;

	private boolean copyFlag;

	private boolean copyWeights;

	private boolean copyValues;

	/**
	 * Constructs a new GraphCopier instance.
	 */
	public GraphCopier() {
		// This is the default factory. Both setFactory and the other constructor reject null, so
		// factory is never null.
		factory = new NodeFactory();
	}

	public boolean isCopyWeights() {
		return copyWeights;
	}

	public void setCopyWeights(boolean copyWeights) {
		this.copyWeights = copyWeights;
	}

	public boolean isCopyValues() {
		return copyValues;
	}

	public void setCopyValues(boolean copyValues) {
		this.copyValues = copyValues;
	}

	public boolean isCopyFlag() {
		return copyFlag;
	}

	public void setCopyFlag(boolean copyFlag) {
		this.copyFlag = copyFlag;
	}

	/**
	 * Constructs a new copier instance with a custom factory.
	 * 
	 * @param factory
	 *            The copy factory to use.
	 */
	public GraphCopier(NetworkConfig factory) {
		if (factory == null)
			throw new NullPointerException("copyFactory");
		this.factory = factory;
	}

	/**
	 * Creates a copy of the specified graph. The mappings between copied
	 * elements are not returned.
	 * 
	 * @param source
	 *            The graph to copy.
	 * @return A newly created copy of <tt>source</tt>.
	 */
	public Graph2 copy(Graph2 source) {
		return copy(source, nodesOf(source));
	}

	/**
	 * Creates a copy of the subgraph induced by the provided nodes.
	 * 
	 * @param source
	 *            A graph.
	 * @param nodes
	 *            A collection of nodes specifying the subgraph to copy.
	 * @return A newly created copy.
	 */
	public Graph2 copy(Graph2 source, NodeCursor nodes) {
		// Decorators are built anew for every call, so flag changes apply to the next copy and no
		// decorator state carries over between copies.
		NetworkConfig factory = wrapFactory(this.factory, source);
		Graph2 copy = createGraph(factory, source);
		copyInto(factory, source, nodes, null, copy);
		return copy;
	}

	/**
	 * Copies the source graph into the target graph.
	 * 
	 * @param source
	 *            A graph.
	 * @param target
	 *            A graph.
	 * @return The TNodeList that has been constructed, i.e. the new graph
	 *         represented as node list.
	 */
	public TNodeList copy(Graph2 source, Graph2 target) {
		return copy(source, nodesOf(source), target);
	}

	/**
	 * Copies the specified subgraph into the target graph.
	 * 
	 * @param source
	 *            A graph.
	 * @param nodes
	 *            A collection of nodes specifying the subgraph to copy.
	 * @param target
	 *            A graph.
	 * @return The TNodeList that has been constructed.
	 */
	public TNodeList copy(Graph2 source, NodeCursor nodes, Graph2 target) {
		NetworkConfig factory = wrapFactory(this.factory, source);
		return copyInto(factory, source, nodes, null, target);
	}

	/**
	 * Copies the specified subgraph into the target graph.
	 * 
	 * @param source
	 *            A graph.
	 * @param nodes
	 *            A collection of nodes specifying the subgraph to copy.
	 * @param edges
	 *            The edges to copy; if {@code null}, all edges of the source
	 *            graph are used. Only edges whose both endpoints were copied
	 *            are copied.
	 * @param target
	 *            A graph.
	 */
	public TNodeList copy(Graph2 source, NodeCursor nodes,
			EdgeCursor edges, Graph2 target) {
		NetworkConfig factory = wrapFactory(this.factory, source);
		return copyInto(factory, source, nodes, edges, target);
	}

	/**
	 * The CopyFactory used to copy nodes and edges.
	 * 
	 * @return Not {@code null}
	 */
	public NetworkConfig getFactory() {
		return factory;
	}

	/**
	 * The CopyFactory is used to copy nodes and edges.
	 * 
	 * @param factory
	 *            Not {@code null}
	 */
	public void setFactory(NetworkConfig factory) {
		if (factory == null)
			throw new NullPointerException();
		this.factory = factory;
	}

	/**
	 * The protected methods below are extension points. copyInto calls all of them, so overriding
	 * one changes every public copy method.
	 */
	protected void prepareCopy(NetworkConfig factory, Graph2 source,
			Graph2 target) {
		factory.copy(source, target);
	}

	protected void finishCopy(NetworkConfig factory, Graph2 source,
			Graph2 target, Map nodeMap, Map edgeMap) {
		factory.copy(source, target, nodeMap, edgeMap);
	}

	protected Map newEdgeMap() {
		return new HashMap();
	}

	protected LayoutEdge copyEdge(NetworkConfig factory, Graph2 target,
			LayoutNode sourceCopy, LayoutNode targetCopy, LayoutEdge edge) {
		return factory.copyEdge(target, sourceCopy, targetCopy, edge);
	}

	protected EdgeCursor edgesOf(Graph2 graph) {
		return graph.edgeCursor();
	}

	protected LayoutNode copyNode(NetworkConfig factory, Graph2 target,
			LayoutNode node) {
		return factory.copyNode(target, node);
	}

	protected Map newNodeMap() {
		return new HashMap();
	}

	protected NodeCursor nodesOf(Graph2 graph) {
		return graph.nodeCursor();
	}

	/**
	 * The source graph is unused here; an override may use it.
	 */
	protected Graph2 createGraph(NetworkConfig factory,
			Graph2 source) {
		return factory.create();
	}

	/**
	 * Each wrapper encloses the previous result, so the last one added is outermost. Its prepare
	 * runs first and its finishing step runs last. With copyFlag, one GraphPropertyCopier is added
	 * for each key the source has at this moment.
	 */
	private NetworkConfig wrapFactory(NetworkConfig factory,	Graph2 original) {
		if (copyWeights)
			factory = new WeightsCopyFactory(factory);
		if (copyValues)
			factory = new WeightCopier(factory);
		if (copyFlag) {
			Object[] keys = original.keys();
			for (int i = 0; i < keys.length; i++) {
				factory = new GraphPropertyCopier(factory, keys[i]);
			}
		}
		return factory;
	}

	private TNodeList copyInto(
			NetworkConfig factory, Graph2 source,
			NodeCursor nodes, EdgeCursor edges, Graph2 target) {
		// The factory is prepared before any node is added to the target, and finished only after
		// all nodes and edges are copied.
		prepareCopy(factory, source, target);
		TNodeList copyNodes = new TNodeList();
		Map nodeMap = newNodeMap();
		Map edgeMap = newEdgeMap();
		// When copying a graph into itself, the nodes are gathered into a list first, so the
		// traversal covers only the original nodes and not the copies being added.
		if (source == target)
			nodes = new TNodeList(nodes).toView();
		// create node copies
		while (nodes.valid()) {
			LayoutNode n = nodes.current();
			LayoutNode copy = copyNode(factory, target, n);
			nodeMap.put(n, copy);
			copyNodes.add(copy);
			nodes.advance();
		}
		// A null edge cursor means every edge of the source graph.
		if (edges == null)
			edges = edgesOf(source);
		// The edges get the same snapshot as the nodes, so new edge copies are not visited.
		if (source == target)
			edges = new XNodeList(edges).toView();
		// create edge copies
		while (edges.valid()) {
			LayoutEdge e = edges.current();
			LayoutNode sourceNode = e.source();
			LayoutNode targetNode = e.target();
			LayoutNode sourceCopy = (LayoutNode) nodeMap
					.get(sourceNode);
			LayoutNode targetCopy = (LayoutNode) nodeMap
					.get(targetNode);
			// An edge is skipped if either endpoint was not copied, so a subgraph copy keeps only
			// edges between copied nodes.
			if (sourceCopy != null && targetCopy != null) {
				LayoutEdge edgeCopy = copyEdge(factory, target, sourceCopy,
						targetCopy, e);
				// newEdgeMap may be overridden to return null; edge copies are then not recorded.
				// nodeMap has no such check and must not be null.
				if (edgeMap != null)
					edgeMap.put(e, edgeCopy);
			}
			edges.advance();
		}
		// Both maps go from each original to its copy. They reach the factory but are not
		// returned.
		finishCopy(factory, source, target, nodeMap, edgeMap);
		// Holds the node copies in the order the cursor produced them.
		return copyNodes;
	}

	// Names SubgraphCopier (diagram.view) uses for the members above.
	protected NetworkConfig getConfig() { return factory; }
	protected void copyValues(NetworkConfig factory, Graph2 source, Graph2 target) { prepareCopy(factory, source, target); }
	protected Map getNodeMap() { return newNodeMap(); }
	protected Map getEdgeMap() { return newEdgeMap(); }
}
