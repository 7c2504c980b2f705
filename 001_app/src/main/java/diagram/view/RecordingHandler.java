/*
 * Wraps another NetworkConfig so that each node and edge copied between two graphs is logged, and
 * on replay writes into the host's per-graph mappings how each copied element corresponds to an
 * element of the host's root graph. A copy runs in a fixed order: beginRecording, or the
 * two-argument copy, opens fresh logs; recordNode and recordEdge log each element and pass it to
 * the delegate; replay writes the mappings, drops the logs and then hands off to the delegate. The
 * delegate does all actual copying, and its results are returned unchanged.
 */
package diagram.view;

import java.util.Map;

import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.reflect.XNodeList;
import app.graph.NetworkConfig;

final class RecordingHandler implements NetworkConfig {
    /**
     * Performs the real copy work; never null after construction, because a null argument is
     * replaced by a ConnectorRouter.
     */
    private final NetworkConfig delegate;
    /**
     * Both logs stay null outside a recording, so recordNode, recordEdge or replay called before
     * beginRecording fail with a NullPointerException.
     */
    private XNodeList edgeLog;
    private TNodeList nodeLog;
    private final GraphHost host;

    RecordingHandler(GraphHost delegateContainer, NetworkConfig delegate) {
        this.host = delegateContainer;
        this.delegate = (delegate != null) ? delegate : createDefaultHandler();
        edgeLog = null;
        nodeLog = null;
    }

    /**
     * The node is logged before delegating, so replay later walks the source nodes in the order
     * they were copied.
     */
    public LayoutNode recordNode(Graph2 graph, LayoutNode node) {
        nodeLog.add(node);
        return delegate.recordNode(graph, node);
    }

    public LayoutEdge recordEdge(Graph2 graph, LayoutNode node1,
        LayoutNode node2, LayoutEdge edge) {
        edgeLog.add(edge);
        return delegate.recordEdge(graph, node1, node2, edge);
    }

    public Graph2 getTarget() {
        return delegate.getTarget();
    }

    /**
     * The delegate is started first, then new empty logs replace any left from an earlier
     * recording.
     */
    public void beginRecording(Graph2 sourceGraph, Graph2 targetGraph) {
        delegate.beginRecording(sourceGraph, targetGraph);
        edgeLog = new XNodeList();
        nodeLog = new TNodeList();
    }

    
	/**
	 * Across all three branches each non-root graph's forward mapping goes from a root-graph
	 * element to that graph's element, and its inverse mapping goes back, so chained copies keep
	 * pointing at the root. The source is tested for being the root first, so copying the root
	 * onto itself takes the first branch.
	 */
	public void replay(Graph2 graph, Graph2 g2, Map nodeMap, Map edgeMap) 
    {
        boolean flowBinding = Diagram.FLOW_BIND;
        
        // Root membership is decided by reference identity with the host's root graph.
        boolean sourceIsRoot = (graph == GraphHost.rootGraph(host)) ? true : false;
        boolean targetIsRoot = (g2 == GraphHost.rootGraph(host)) ? true : false;
        
        if (!nodeLog.isEmpty()) {
            NodeCursor nc;

            // Copying out of the root: the mappings live on the target graph, with the logged root
            // node as the forward key and its copy as the value.
            if (sourceIsRoot) {
                // The cast assumes the host stored a writable Mapping under this key; anything
                // else throws ClassCastException.
                Mapping nodeForward = (Mapping) GraphHost.lookup(host, g2,
                        GraphHost.nodeForwardKey());
                Mapping nodeInverse = (Mapping) GraphHost.lookup(host, g2,
                        GraphHost.nodeInverseKey());

                nc = nodeLog.toView();
                while (nc.isValid()) {
                    LayoutNode node = nc.current();
                    // nodeMap.get yields null for a logged node the caller did not map, and that
                    // null is what gets stored.
                    Object n2 = nodeMap.get(node);

                    nodeForward.put(node, n2);
                    nodeInverse.put(n2, node);
                    nc.moveNext();
                    if (flowBinding) {
                        return;
                    }
                }
            } else if (targetIsRoot) {
                Mapping nodeForward = (Mapping) GraphHost.lookup(host, graph,
                        GraphHost.nodeForwardKey());
                Mapping nodeInverse = (Mapping) GraphHost.lookup(host, graph,
                        GraphHost.nodeInverseKey());

                nc = nodeLog.toView();
                while (nc.isValid()) {
                    LayoutNode node = nc.current();
                    Object n2 = nodeMap.get(node);

                    nodeForward.put(n2, node);
                    nodeInverse.put(node, n2);
                    nc.moveNext();
                    if (flowBinding) {
                        return;
                    }
                }
            } else {
                ValueReader nodeForwardToGraph = GraphHost.lookup(host, graph,
                        GraphHost.nodeInverseKey());
                Mapping nodeCompositeForward = (Mapping) GraphHost.lookup(host, g2,
                        GraphHost.nodeForwardKey());
                Mapping nodeCompositeInverse = (Mapping) GraphHost.lookup(host, g2,
                        GraphHost.nodeInverseKey());

                nc = nodeLog.toView();
                while (nc.isValid()) {
                    Object currentNode = nodeForwardToGraph.get(nc.current());
                    Object realizedNode = nodeMap.get(nc.current());

                    nodeCompositeForward.put(currentNode, realizedNode);
                    nodeCompositeInverse.put(realizedNode, currentNode);
                    nc.moveNext();
                    if (flowBinding) {
                        return;
                    }
                }
            }
        }

        // Edges go through the same three cases as nodes, using EdgeSettingsMap and the edge keys.
        if (!edgeLog.isEmpty()) {
            EdgeCursor ec;

            if (sourceIsRoot) {
                EdgeSettingsMap edgeForward = (EdgeSettingsMap) GraphHost.lookup(host, g2,
                        GraphHost.edgeForwardKey());
                EdgeSettingsMap edgeInverse = (EdgeSettingsMap) GraphHost.lookup(host, g2,
                        GraphHost.edgeInverseKey());

                ec = edgeLog.toView();
                while (ec.isValid()) {
                    LayoutEdge edge = ec.current();
                    Object edge2 = edgeMap.get(edge);

                    edgeForward.put(edge, edge2);
                    edgeInverse.put(edge2, edge);
                    ec.moveNext();
                    if (flowBinding) {
                        return;
                    }
                }
            } else if (targetIsRoot) {
                EdgeSettingsMap edgeForward = (EdgeSettingsMap) GraphHost.lookup(host, graph,
                        GraphHost.edgeForwardKey());
                EdgeSettingsMap edgeInverse = (EdgeSettingsMap) GraphHost.lookup(host, graph,
                        GraphHost.edgeInverseKey());

                ec = edgeLog.toView();
                while (ec.isValid()) {
                    LayoutEdge edge = ec.current();
                    Object edge2 = edgeMap.get(edge);

                    edgeForward.put(edge2, edge);
                    edgeInverse.put(edge, edge2);
                    ec.moveNext();
                    if (flowBinding) {
                        return;
                    }
                }
            } else {
                EdgeSettingsMap edgeForwardToGraph = (EdgeSettingsMap) GraphHost.lookup(host, graph,
                        GraphHost.edgeInverseKey());
                EdgeSettingsMap edgeCompositeForward = (EdgeSettingsMap) GraphHost.lookup(host, g2,
                        GraphHost.edgeForwardKey());
                EdgeSettingsMap edgeCompositeInverse = (EdgeSettingsMap) GraphHost.lookup(host, g2,
                        GraphHost.edgeInverseKey());

                ec = edgeLog.toView();
                while (ec.isValid()) {
                    Object currentEdge = edgeForwardToGraph
                        .get(ec.current());
                    Object realizedEdge = edgeMap.get(ec
                            .current());

                    edgeCompositeForward.put(currentEdge, realizedEdge);
                    edgeCompositeInverse.put(realizedEdge, currentEdge);
                    ec.moveNext();
                    if (flowBinding) {
                        return;
                    }
                }
            }
        }

        // The logs are dropped before the delegate runs, so the next copy must begin with
        // beginRecording again.
        nodeLog = null;
        edgeLog = null;
        delegate.replay(graph, g2, nodeMap, edgeMap);
    }

    /**
     * Returns the internal handler.
     * @return The internal handler.
     */
    NetworkConfig getDelegate() {
        return delegate;
    }

    private NetworkConfig createDefaultHandler() {
        return new ConnectorRouter();
    }

    // NetworkConfig under its own names
    public Graph2 create() { return getTarget(); }
    public LayoutNode copyNode(Graph2 target, LayoutNode node) { return recordNode(target, node); }
    public LayoutEdge copyEdge(Graph2 target, LayoutNode s, LayoutNode t, LayoutEdge edge) { return recordEdge(target, s, t, edge); }
    /**
     * These overloads route NetworkConfig's copy protocol into the recording methods, so the
     * two-argument copy must precede the per-element copies and the four-argument copy.
     */
    public void copy(Graph2 source, Graph2 target) { beginRecording(source, target); }
    public void copy(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) { replay(source, target, nodeMap, edgeMap); }
}
