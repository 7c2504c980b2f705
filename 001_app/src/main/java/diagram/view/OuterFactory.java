package diagram.view;

import app.graph.NetworkConfig;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * Copies the nodes and edges of a graph its own way while another factory creates the target graph
 * and copies the graph-level data (see DelegatingFactory).
 */
public abstract class OuterFactory {
    /** A factory that copies elements through this one and everything else through inner. */
    public NetworkConfig wrap(NetworkConfig inner) {
        // Each call makes a new wrapper; inner still creates the target graph and copies the
        // graph-level data.
        return new DelegatingFactory(this, inner);
    }

    /** The copy of the node in the target graph. */
    protected abstract LayoutNode resolveNodeType(Graph2 target, LayoutNode node);

    /** The copy of the edge in the target graph, between the copies of its ends. */
    protected abstract LayoutEdge resolveValue(Graph2 target, LayoutNode sourceCopy, LayoutNode targetCopy, LayoutEdge edge);
}
