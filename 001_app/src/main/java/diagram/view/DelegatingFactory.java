package diagram.view;

import java.util.Map;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.graph.NetworkConfig;

/**
 Hands graph access and configuration to an inner factory and resolves
 types and values through the owner.
 */
class DelegatingFactory implements NetworkConfig {
	private final NetworkConfig innerFactory;
	private final OuterFactory owner;
	
	DelegatingFactory(OuterFactory outer, NetworkConfig inner) {
		owner=outer;
		innerFactory=inner;
	}
	
	/**
	 Returns the graph of the inner factory.
	 */
	public Graph2 getInner() {
		// Calls create on the inner factory, not on this object, so create() does not recurse.
		return innerFactory.create();
	}

	 /**
	  Configures the given graphs through the inner factory.
	  */
	public void configure(Graph2 declared, Graph2 referenced) {
		// Whole-graph copying goes to the inner factory. Per-node and per-edge resolution goes to
		// the owner.
		innerFactory.copy(declared, referenced);
	}

	/**
	 Configures the given graphs and maps through the inner factory.
	 
	 @param declared the declared graph
	 @param referenced the referenced graph
	 @param declaredMap the declared map
	 @param evaluatedMap the evaluated map
	 */
	public void configureWithMaps(Graph2 declared, Graph2 referenced, Map declaredMap, Map evaluatedMap) {
		innerFactory.copy(declared, referenced, declaredMap, evaluatedMap);
	}

	/**
	 * Node copies are resolved by the owner, not by the inner factory.
	 */
	public LayoutNode resolveType(Graph2 graph, LayoutNode node) {
		return owner.resolveNodeType(graph, node);
	}

	public LayoutEdge resolveValue(Graph2 graph, LayoutNode source, LayoutNode target, LayoutEdge edge) {
		return owner.resolveValue(graph, source, target, edge);
	}

	// NetworkConfig under its own names
	public Graph2 create() { return getInner(); }
	/**
	 * Each NetworkConfig method forwards to the method named above. copyNode and copyEdge reach
	 * the owner; the others reach the inner factory.
	 */
	public LayoutNode copyNode(Graph2 target, LayoutNode node) { return resolveType(target, node); }
	public LayoutEdge copyEdge(Graph2 target, LayoutNode s, LayoutNode t, LayoutEdge edge) { return resolveValue(target, s, t, edge); }
	public void copy(Graph2 source, Graph2 target) { configure(source, target); }
	/**
	 * Both maps are passed on unchanged.
	 */
	public void copy(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) { configureWithMaps(source, target, nodeMap, edgeMap); }
}
