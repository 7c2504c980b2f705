package app.graph;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.util.Map;

/**
 * Copies the parts of a graph: creates the target graph, copies nodes and edges into it, and
 * copies the graph-level data once the elements are copied.
 */
public interface NetworkConfig {
	public Graph2 create();
	public LayoutNode copyNode(Graph2 target, LayoutNode node);
	/**
	 * The end nodes given are the copies already in the target, so nodes must be copied before
	 * their edges.
	 */
	public LayoutEdge copyEdge(Graph2 target, LayoutNode sourceCopy, LayoutNode targetCopy, LayoutEdge edge);
	public void copy(Graph2 source, Graph2 target);
	public void copy(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap);

	// The names the library's callers use for the members above.
	default Graph2 createGraph() { return create(); }
	/**
	 * getNetwork, getTarget and getGraph each call create, so each call may make a new graph.
	 */
	default Graph2 getNetwork() { return create(); }
	default Graph2 getTarget() { return create(); }
	default Graph2 getGraph() { return create(); }
	default LayoutNode createNode(Graph2 target, LayoutNode node) { return copyNode(target, node); }
	default LayoutNode recordNode(Graph2 target, LayoutNode node) { return copyNode(target, node); }
	default LayoutEdge createEdge(Graph2 target, LayoutNode s, LayoutNode t, LayoutEdge edge) { return copyEdge(target, s, t, edge); }
	default LayoutEdge copyLink(Graph2 target, LayoutNode s, LayoutNode t, LayoutEdge edge) { return copyEdge(target, s, t, edge); }
	default LayoutEdge recordEdge(Graph2 target, LayoutNode s, LayoutNode t, LayoutEdge edge) { return copyEdge(target, s, t, edge); }
	default void copyGraphData(Graph2 source, Graph2 target) { copy(source, target); }
	default void replaceNetwork(Graph2 source, Graph2 target) { copy(source, target); }
	/**
	 * beginRecording copies the graph data at once, the same call as copy(source, target).
	 */
	default void beginRecording(Graph2 source, Graph2 target) { copy(source, target); }
	default void copyGraphData(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) { copy(source, target, nodeMap, edgeMap); }
	default void copyNetwork(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) { copy(source, target, nodeMap, edgeMap); }
	/**
	 * replay is the same call as copy with the two maps.
	 */
	default void replay(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) { copy(source, target, nodeMap, edgeMap); }
}
