package diagram.view;

import app.graph.NetworkConfig;
import app.layout.extras.PortKeys;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * The <code>ClosurePropagator</code> extends a selection of edges by further
 * edges and their end nodes according to a closure policy.
 * </p>
 * <p>
 * Related edges are either found through the end nodes of the selected edges
 * or, when following chains, through the values that the source and target
 * keys give for the edges.
 * </p>
 */
public class ClosurePropagator extends BasePropagator {
    /**
     * Policy bit for the source side of the selected edges.
     */
    public static final byte FLAG_UPSTREAM = 1;

    /**
     * Policy bit for the target side of the selected edges.
     */
    public static final byte FLAG_DOWNSTREAM = 2;

    /**
     * Policy for both the source and the target side.
     */
    public static final byte FLAG_BOTH = 3;

    /**
     * Policy that only takes edges matching both ends of a selected edge.
     */
    public static final byte FLAG_ORDERED = 4;

    /**
     * Current closure policy.
     */
    private byte policy = ClosurePropagator.FLAG_BOTH;

    /**
     * Whether related edges are found by their values instead of their end
     * nodes.
     */
    private boolean followChains;

    /**
     * Key of the source values.
     */
    private Object sourceValue = PortKeys.SOURCE_GROUP_ID_KEY;

    /**
     * Key of the target values.
     */
    private Object targetValue = PortKeys.TARGET_GROUP_ID_KEY;

    /**
     * Constructs a new <code>ClosurePropagator</code> on <code>graph</code>
     * with the graph's configuration.
     * 
     * @param graph the graph whose selection is propagated
     */
    public ClosurePropagator(Graph2 graph) {
        // Takes the configuration from the graph itself; the context graph then comes from that
        // configuration.
        this(graph, graph.getNetworkConfig());
    }

    /**
     * Constructs a new <code>ClosurePropagator</code> on <code>graph</code>
     * with the given configuration and the configuration's graph as context.
     * 
     * @param graph   the graph whose selection is propagated
     * @param localCS the configuration to use
     */
    public ClosurePropagator(Graph2 graph, NetworkConfig localCS) {
        // The configuration's graph must be a Graph2, otherwise this cast throws
        // ClassCastException.
        this(graph, localCS, (Graph2)localCS.getGraph());
    }

    /**
     * Constructs a new <code>ClosurePropagator</code> on
     * <code>graph</code> with the given configuration and context graph.
     * 
     * @param graph   the graph whose selection is propagated
     * @param localCS the configuration to use
     * @param context the context graph
     */
    public ClosurePropagator(Graph2 graph, NetworkConfig localCS, Graph2 context) {
        super(graph, localCS, context);
    }

    /**
     * Returns whether related edges are found by their source and target
     * values instead of their end nodes.
     * 
     * @return <code>true</code> if values are followed
     * @see #setFollowChains(boolean)
     */
    public boolean isFollowChains() {
        return followChains;
    }

    /**
     * Sets whether related edges are found by their source and target values
     * instead of their end nodes.
     * 
     * @param followChains <code>true</code> to follow values
     * @see #isFollowChains()
     * @see #setPolicy(byte)
     */
    public void setFollowChains(boolean followChains) {
        this.followChains = followChains;
    }

    /**
     * Retrieves the closure policy, one of {@link #FLAG_UPSTREAM},
     * {@link #FLAG_DOWNSTREAM}, {@link #FLAG_BOTH} and {@link #FLAG_ORDERED}.
     * 
     * @return the current policy
     * @see #setPolicy(byte)
     * @see #setFollowChains(boolean)
     */
    public byte getPolicy() {
        return policy;
    }

    /**
     * Sets the closure policy, one of {@link #FLAG_UPSTREAM},
     * {@link #FLAG_DOWNSTREAM}, {@link #FLAG_BOTH} and {@link #FLAG_ORDERED}.
     * 
     * @param policy the policy to use
     * @throws IllegalArgumentException if the policy is not supported
     * @see #isFollowChains()
     * @see #getPolicy()
     */
    public void setPolicy(byte policy) {
        // Only the four named values are accepted. Other bit mixes, such as 0 or 5, throw, so
        // policy always holds one of them.
        switch (policy) {
        case FLAG_UPSTREAM:
        case FLAG_DOWNSTREAM:
        case FLAG_BOTH:
        case FLAG_ORDERED:
            this.policy = policy;
            break;
        default:
            throw new IllegalArgumentException("Unsupported policy: " + policy);
        }
    }

    /**
     * Retrieves the key of the source values.
     * 
     * @return the source key
     * @see #setSourceValue(Object)
     */
    public Object getSourceValue() {
        return sourceValue;
    }

    /**
     * Sets the key of the source values.
     * 
     * @param sourceValue the source key
     */
    public void setSourceValue(Object sourceValue) {
        this.sourceValue = sourceValue;
    }

    /**
     * Retrieves the key of the target values.
     * 
     * @return the target key
     * @see #setTargetValue(Object)
     */
    public Object getTargetValue() {
        return targetValue;
    }

    /**
     * Sets the key of the target values.
     * 
     * @param targetValue the target key
     * @see #getTargetValue()
     */
    public void setTargetValue(Object targetValue) {
        this.targetValue = targetValue;
    }

    /**
     * Propagates the selection by values or by end nodes, depending on
     * {@link #isFollowChains()}.
     */
    protected void propagate() {
        if (isFollowChains()) {
            propagateByLabel();
        } else {
            propagateByOrder();
        }
    }

    /**
     * Grows the selection by shared values. ORDERED needs both the source and the target value to
     * match; the other policies match on the value of each enabled side.
     */
    void propagateByLabel() {
        // With no selected edges, select is never called and the current selection stays as it is.
        if (!this.selectedEdges.isEmpty()) {
            // Hash sets drop duplicates, since the same edge or node can be reached from several
            // edges.
            Collection nodes = new HashSet();
            Collection edges = new HashSet();
            // Selected edges and their end nodes are always part of the result, whatever else is
            // found.
            for (Iterator it = this.selectedEdges.iterator(); it.hasNext();) {
                LayoutEdge e = (LayoutEdge)it.next();
                edges.add(e);
                nodes.add(e.source());
                nodes.add(e.target());
            }
            Graph2 contextGraph = getGraph();
            if (this.policy == ClosurePropagator.FLAG_ORDERED) {
                // Ordered matching needs both readers. If either key has no reader, control falls
                // to the bit tests below. ORDERED (4) fails both tests, so only the selection
                // itself is kept.
                ValueReader svr = contextGraph.getValueReader(getSourceValue()), tvr = contextGraph.getValueReader(getTargetValue());
                if (svr != null && tvr != null) {
                    Map sourceLabels = new HashMap();
                    indexByLabel(svr, sourceLabels);
                    Map targetLabels = new HashMap();
                    indexByLabel(tvr, targetLabels);
                    // If either index is empty, the same fall-through applies and only the
                    // selection is kept.
                    if (!sourceLabels.isEmpty() && !targetLabels.isEmpty()) {
                        for (Iterator eit = edgeIterator(); eit.hasNext();) {
                            LayoutEdge e = (LayoutEdge)eit.next();
                            // edges that share both the source and the target value
                            Collection retainedEdges = new HashSet();
                            // Start from every edge sharing e's source value. An edge with no
                            // source value leaves the set empty.
                            Object value = svr.get(e);
                            if (value != null)
                                retainedEdges.addAll((Collection)sourceLabels.get(value));
                            // Narrow the set to edges that also share e's target value. With no
                            // target value, nothing is kept.
                            Object ovalue = tvr.get(e);
                            if (ovalue != null)
                                retainedEdges.retainAll((Collection)targetLabels.get(ovalue));
                            else
                                retainedEdges.clear();
                            for (Iterator reit = retainedEdges.iterator(); reit.hasNext();) {
                                e = (LayoutEdge)reit.next();
                                edges.add(e);
                                nodes.add(e.source());
                                nodes.add(e.target());
                            }
                        }
                        // Returning here keeps the bit-based passes below from selecting a second
                        // time.
                        Selection2.select(nodes, edges);
                        return;
                    }
                }
            }

            // Bit tests: FLAG_BOTH (3) runs both passes, while FLAG_UPSTREAM (1) and
            // FLAG_DOWNSTREAM (2) run one each.
            if ((this.policy & ClosurePropagator.FLAG_UPSTREAM) == ClosurePropagator.FLAG_UPSTREAM) {
                // Each pass builds its own index from its own key, so source and target values
                // never mix.
                ValueReader vr = contextGraph.getValueReader(getSourceValue());
                if (vr != null) {
                    Map labels = new HashMap();
                    indexByLabel(vr, labels);
                    collectByLabel(vr, labels, edges, nodes);
                }
            }
            if ((this.policy & ClosurePropagator.FLAG_DOWNSTREAM) == ClosurePropagator.FLAG_DOWNSTREAM) {
                ValueReader vr = contextGraph.getValueReader(getTargetValue());
                if (vr != null) {
                    Map labels = new HashMap();
                    indexByLabel(vr, labels);
                    collectByLabel(vr, labels, edges, nodes);
                }
            }
            Selection2.select(nodes, edges);
        }
    }

    /**
     * Groups all edges of the graph by their non-null value.
     */
    void indexByLabel(ValueReader vr, Map labels) {
        // Every graph edge is indexed, so matches can reach edges outside the selection. Edges
        // without a value are skipped, and each value maps to its edges in cursor order.
        for (EdgeCursor ec = getGraph().edgeCursor(); ec.ok(); ec.next()) {
            LayoutEdge e = ec.edge();
            Object value = vr.get(e);
            if (value != null) {
                Collection edges = (Collection)labels.get(value);
                if (edges == null) {
                    edges = new ArrayList();
                    labels.put(value, edges);
                }
                edges.add(e);
            }
        }
    }

    /**
     * Adds all edges sharing a value with an edge of the iterator, together
     * with their end nodes.
     */
    void collectByLabel(ValueReader vr, Map labels, Collection edges, Collection nodes) {
        // An empty index means no graph edge has a value, so nothing can match.
        if (!labels.isEmpty()) {
            for (Iterator eit = edgeIterator(); eit.hasNext();) {
                LayoutEdge e = (LayoutEdge)eit.next();
                Object value = vr.get(e);
                if (value != null) {
                    Collection edges2 = (Collection)labels.get(value);
                    // Adds every edge carrying this value, together with both of its end nodes.
                    for (Iterator e2it = edges2.iterator(); e2it.hasNext();) {
                        e = (LayoutEdge)e2it.next();
                        edges.add(e);
                        nodes.add(e.source());
                        nodes.add(e.target());
                    }
                }
            }
        }
    }

    /**
     * Grows the selection through the end nodes of the selected edges instead of through values.
     */
    void propagateByOrder() {
        // With no selected edges, select is never called.
        if (!selectedEdges.isEmpty()) {
            Collection nodes = new HashSet();
            Collection edges = new HashSet();
            // Keeps only edges running from the selected edge's source to its target, in that
            // direction. Edges between the two nodes that run the other way are not taken.
            if (this.policy == ClosurePropagator.FLAG_ORDERED) {
                for (Iterator eit = this.selectedEdges.iterator(); eit.hasNext();) {
                    LayoutEdge e = (LayoutEdge)eit.next();
                    LayoutNode n = e.source(), m = e.target();
                    nodes.add(n);
                    nodes.add(m);
                    // walk the shorter edge list to find all edges from n to m
                    EdgeCursor ec = null;
                    boolean followedBackup = false;
                    // Both lists hold every n-to-m edge, so the shorter one is scanned. For
                    // example, with out-degree 2 and in-degree 5, n's out-edges are used. Equal
                    // sizes use m's in-edges.
                    if (n.outDegree() < m.inDegree()) {
                        ec = n.outEdges();
                    } else {
                        ec = m.inEdges();
                        followedBackup = true;
                    }
                    for (e = null; ec.ok(); ec.next()) {
                        LayoutEdge e2 = ec.edge();
                        LayoutNode on = e2.target(), om = e2.source(), from = null, to = null;
                        // When walking m's in-edges, the far end is the edge's source and must be
                        // n. When walking n's out-edges, it is the target and must be m.
                        if (followedBackup) {
                            e = e2;
                            from = om;
                            to = n;
                        } else {
                            e = e2;
                            from = on;
                            to = m;
                        }
                        // The selected edge itself passes this test, so it is added here rather
                        // than directly.
                        if (from == to)
                            edges.add(e);
                    }
                }
            } else {
                // FLAG_BOTH runs both passes below; the sets keep edges shared by both passes from
                // being counted twice.
                for (Iterator eit = this.selectedEdges.iterator(); eit.hasNext();) {
                    LayoutEdge e = (LayoutEdge)eit.next();
                    edges.add(e);
                    nodes.add(e.source());
                    nodes.add(e.target());
                    // Upstream adds every edge leaving the selected edge's source, plus the
                    // targets of those edges.
                    if ((this.policy & ClosurePropagator.FLAG_UPSTREAM) == ClosurePropagator.FLAG_UPSTREAM) {
                        for (EdgeCursor ec = e.source().outEdges(); ec.ok(); ec.next()) {
                            LayoutEdge e2 = ec.edge();
                            edges.add(e2);
                            nodes.add(e2.target());
                        }
                    }
                    // Downstream adds every edge entering the selected edge's target, plus the
                    // sources of those edges.
                    if ((this.policy & ClosurePropagator.FLAG_DOWNSTREAM) == ClosurePropagator.FLAG_DOWNSTREAM) {
                        for (EdgeCursor ec = e.target().inEdges(); ec.ok(); ec.next()) {
                            LayoutEdge e2 = ec.edge();
                            edges.add(e2);
                            nodes.add(e2.source());
                        }
                    }
                }
            }
            Selection2.select(nodes, edges);
        }
    }
}
