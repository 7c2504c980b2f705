/*
 * Resolves arbitrary objects to the nodes and edges of the graph that owns the restriction
 * context's registry. It then reads positions and edge data from that registry, or per-node and
 * per-edge state from a given ForceState. getGraph returns null when no registry is present, and
 * every lookup then yields null. findNode and findEdge reject null input with a
 * NullPointerException.
 */
package layout.organic.force;

import app.layout.extras.LayoutDataHolder;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class GraphAdapter extends GraphAdapterBase {

    public GraphAdapter(RestrictionContext context) {
        restriction = context;
    }

    public LayoutDataHolder getGraph() {
        Registry registry = restriction.getRegistry();

        // The registry owner is cast to LayoutDataHolder, so an owner of another type causes a
        // ClassCastException.
        return registry == null ? null : (LayoutDataHolder)registry.getOwner();
    }

    public LayoutNode findNode(Object obj) {
        if (obj == null)
            throw new NullPointerException("Node must not be null");
        
        LayoutDataHolder graph = getGraph();

        return graph == null ? null : graph.getNodeOf(obj);
    }

    public LayoutEdge findEdge(Object obj) {
        if (obj == null)
            throw new NullPointerException("Edge must not be null");

        LayoutDataHolder graph = getGraph();

        return graph == null ? null : graph.getEdgeOf(obj);
    }

    public NodePosition nodePosition(LayoutNode node) {
        // The node is first mapped through the graph's getNodeOf, so passing null throws here
        // instead of returning null.
        node = findNode(node);
        
        // Nodes that are not found, or whose getGraph returns null, have no position.
        if (node == null || node.getGraph() == null)
            return null;

        Registry registry = restriction.getRegistry();

        // a missing registry yields no position
        try {
            NodePosition position = registry.positionOf(node);

            return position;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public EdgeData getEdgeData(LayoutEdge edge) {
        edge = findEdge(edge);
        
        if (edge == null || edge.getGraph() == null)
            return null;

        Registry registry = restriction.getRegistry();

        // a missing registry yields no edge data
        try {
            EdgeData data = registry.dataOf(edge);

            return data;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public EdgeState getEdgeState(ForceState state, Object obj) {
        LayoutEdge edge;

        // An edge already belonging to this graph is used directly; any other object, including
        // null, goes through findEdge, which throws on null.
        if (obj instanceof LayoutEdge && ((LayoutEdge)obj).getGraph() == getGraph())
            edge = (LayoutEdge)obj;
        else
            edge = findEdge(obj);

        return state.stateOf(edge);
    }

    public NodeState getNodeState(ForceState state, Object obj) {
        LayoutNode node;

        if (obj instanceof LayoutNode && ((LayoutNode)obj).getGraph() == getGraph())
            node = (LayoutNode)obj;
        else
            node = findNode(obj);
        
        // An unresolved node returns null without consulting the state.
        if (node == null)
            return null;
        
        return state.stateOf(node);
    }
}
