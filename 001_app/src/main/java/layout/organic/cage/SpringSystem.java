package layout.organic.cage;

import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

import java.util.ArrayList;

/**
 * A graph structure associated with an input
 * graph comprising of a set of directly managed
 * nodes and edges.
 */
class SpringSystem {

    private final LayoutGraph2 graph;
    private final SpringNode[] nodes;
    private final LayoutNodeList nodeList;

    private ArrayList edges;
    private ArrayList freeNodes;

    private int edgeCount;

    /**
     * Creates a new SpringSystem instance from
     * the given graph.
     */
    SpringSystem(LayoutGraph2 graph, double nodeSpacingFactor, ValueReader layerReader) {
        boolean single = OrganicLayouter.SINGLE_PASS;

        this.graph = graph;
        this.edgeCount = 0;

        // Four edge slots per node is only an initial capacity; the list grows in addEdge as
        // needed.
        this.edges = new ArrayList(graph.getNodeCount() * 4);
        this.nodes = new SpringNode[graph.getNodeCount()];
        this.freeNodes = new ArrayList(graph.getNodeCount());
        this.nodeList = new LayoutNodeList();

        ValueReader fixedAccessor = graph.getReader(LayoutKeys.FIXED_NODES);

        for (NodeCursor nc = graph.getNodeCursor(); nc.isValid(); nc.next()) {
            LayoutNode node = nc.current();
            boolean isFixed = fixedAccessor == null ? false : fixedAccessor.getBool(node);
            boolean isLayered = layerReader == null ? false : layerReader.getBool(node);
            SpringNode springNode = new SpringNode(node, isFixed, graph.getBounds(node),
                                                   nodeSpacingFactor, isLayered);
            if (!isFixed) {
                freeNodes.add(springNode);
            }
            // Nodes are stored by graph index so getNodeOf can look them up directly; this assumes
            // indices run from zero to node count minus one.
            nodes[node.getIndex()] = springNode;
            nodeList.add(springNode);

            if (single) {
                break;
            }
        }
    }

    /**
     * Returns the graph for which this instance
     * reflects the structure of.
     */
    public LayoutGraph2 getGraph() {
        return graph;
    }

    /**
     * Returns the current position of the specified
     * node.
     */
    public Point2 getNodePosition(LayoutNode node) {
        return getNodeOf(node).getPosition();
    }

    /**
     * Returns the SpringNode that managed the state for the
     * given node.
     */
    public SpringNode getNodeOf(LayoutNode node) {
        return getNodeAt(node.getIndex());
    }

    /**
     * Returns the spring node i within this system.
     */
    public SpringNode getNodeAt(int i) {
        return nodes[i];
    }

    /**
     * Returns all managed nodes.
     */
    public SpringNode[] getNodes() {
        // A copy is returned so callers cannot replace entries of the internal array.
        SpringNode[] ret = new SpringNode[nodes.length];
        System.arraycopy(nodes, 0, ret, 0, nodes.length);
        return ret;
    }

    /**
     * Executes all edges of the managed nodes.
     * @return the cost of all edges
     */
    public double relaxSprings() {
        boolean single = OrganicLayouter.SINGLE_PASS;

        // Forces gathered in the previous round are applied before this round's spring forces are
        // added.
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].applyForce();

            if (single) {
                break;
            }
        }

        double sum = 0;
        // Only the first edgeCount entries are live; entries beyond it are kept for reuse and must
        // not be read.
        for (int i = 0; i < edgeCount; i++) {   // all edges must be updated!
            SpringEdge edge = (SpringEdge) edges.get(i);
            SpringNode from = edge.getFirstNode();
            SpringNode to = edge.getSecondNode();
            // A spring between two fixed nodes can move nothing, so it neither adds force nor
            // counts toward the cost.
            if (!(from.isFixed() && to.isFixed())) {
                double force = edge.getLength();
                from.addForce(force);
                to.addForce(force);

                sum += force;
            }

            if (single) {
                break;
            }
        }
        return sum;
    }

    /**
     * Returns the edge designated the given index.
     */
    public SpringEdge getEdge(int i) {
        return (SpringEdge) edges.get(i);
    }

    /**
     * Returns the number of managed nodes.
     */
    public int getNodeCount() {
        return nodes.length;
    }

    /**
     * Returns the number of managed edges.
     */
    public int getEdgeCount() {
        return edgeCount;
    }

    /**
     * Returns all nodes that are not fixed.
     */
    public ArrayList getFreeNodes() {
        // The live list is returned, so changes by the caller affect this system.
        return freeNodes;
    }

    /**
     * Returns a node list for the managed nodes.
     */
    public LayoutNodeList getNodeList() {
        return nodeList;
    }

    /**
     * Adds a new edge that connects the specified nodes.
     */
    public SpringEdge addEdge(SpringNode from, SpringNode to) {
        SpringEdge  edge;
        // Slots below edges.size() but at or above edgeCount hold edges from an earlier round that
        // can be reused.
        if (edgeCount < edges.size()) {
            // reuse an edge instance left over from an earlier round
            edge = (SpringEdge) edges.get(edgeCount);
            edge.setFirstNode(from);
            edge.setSecondNode(to);

            if (!OrganicLayouter.SINGLE_PASS) {
                edgeCount++;
                from.addSpring(edge);
                to.addSpring(edge);
                return edge;
            }
        }

        edge = new SpringEdge(from, to);
        edges.add(edge);
        edgeCount++;
        from.addSpring(edge);
        to.addSpring(edge);
        return edge;
    }

    /**
     * Sets the new positions of the free nodes
     * on the underlying graph.
     */
    public void applyFreeNodes() {
        boolean single = OrganicLayouter.SINGLE_PASS;

        for (int i = 0; i < freeNodes.size(); i++) {
            SpringNode node = (SpringNode) freeNodes.get(i);
            graph.setCenter(node.getNode(), node.getX(), node.getY());

            if (single) {
                break;
            }
        }
    }

    /**
     * Resets the edge count to enable its
     * recreation after each layout round.
     */
    public void resetEdges() {
        boolean single = OrganicLayouter.SINGLE_PASS;

        // Edge instances stay in the list; only the count is reset, so addEdge refills the
        // existing slots first.
        edgeCount = 0;
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].reset();

            if (single) {
                break;
            }
        }
    }

}
