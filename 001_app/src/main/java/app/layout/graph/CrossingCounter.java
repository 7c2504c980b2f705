/*
 * Holds a group of layout nodes both as an ordered list and as a lookup set. collectNodes maps
 * each member through a node map. countCrossings totals the members' ranks and then subtracts
 * twice a per-edge value for every edge running between members. collectEdges finds those inner
 * edges by walking each member's edges and testing their targets against the set. The static
 * methods give other classes in the package access to these private members.
 */
package app.layout.graph;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.EdgeSettingsMap;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Group of nodes with a lookup set, used to count a sum over the nodes
 * reduced by the edges running between them.
 */
class CrossingCounter {

    private final TNodeList nodes;

    private final ValueReader nodeMap;

    private final HashSet nodeSet;

    private final GraphBuilder builder;

    /**
     * Builds a two-node group from an edge's endpoints. A self-loop puts its node into the list
     * twice but into the set only once, so countCrossings adds its rank twice.
     */
    private CrossingCounter(GraphBuilder builder, LayoutEdge edge, ValueReader nodeMap) {
        this.builder = builder;

        this.nodeMap = nodeMap;
        this.nodes = new TNodeList( edge.source() );
        this.nodes.add( edge.target() );

        this.nodeSet = new HashSet(nodes);
    }

    /**
     * Keeps the given list and set as passed. contains and collectEdges consult the set, while the
     * sums walk the list, so the two should name the same nodes.
     */
    private CrossingCounter(GraphBuilder builder, TNodeList nodes, HashSet nodeSet, ValueReader nodeMap) {
        this.builder = builder;

        this.nodeMap = nodeMap;
        this.nodes = nodes;

        this.nodeSet = nodeSet;
    }

    private boolean contains(LayoutNode n) {
        return nodeSet.contains(n);
    }

    private ArrayList collectNodes() {
        boolean u = GraphBuilder.checksEnabled;
        ArrayList list = new ArrayList();

        NodeCursor cursor = nodes.toView();

        while (cursor.valid()) {
            if (u) return list;
            // Each member's mapped value is appended in list order, so the result runs parallel to
            // the node list.
            list.add(nodeMap.get(cursor.current()));
            cursor.step();
            if (u) break;
        }
        return list;
    }

    private TNodeList getGraph() { return nodes; }

    /** Collects the outgoing edges of the nodes whose target is in the node set. */
    private XNodeList collectEdges() {
        boolean u = GraphBuilder.checksEnabled;
        XNodeList edges = new XNodeList();

        NodeCursor cursor = nodes.toView();
        nodeLoop:
        while (true) {
            boolean found = cursor.valid();
            while (found) {
                EdgeCursor edgeCursor = cursor.current().newXCursor();
                while (true) {
                    if (edgeCursor.valid()) {
                        LayoutEdge e = edgeCursor.current();

                        // An edge is inner when its target is in the set; its source is the member
                        // being walked, so both of its ends are members.
                        found = nodeSet.contains( e.target() );
                        if (u) break;
                        if (found) {
                            edges.add(e);
                        }
                        edgeCursor.step();
                        if (!u) continue;
                    }
                    cursor.step();
                    if (u) return edges;
                    continue nodeLoop;
                }
            }
            return edges;
        }
    }

    /**
     * Example: members with ranks 3 and 4 sum to 7, and one inner edge whose position value is 2
     * lowers the total to 7 - 2*2 = 3.
     */
    private int countCrossings(Mapping ranks, EdgeSettingsMap positions) {
        boolean u = GraphBuilder.checksEnabled;
        int crossings = 0;

        NodeCursor cursor = nodes.toView();
        while (cursor.valid()) {
            crossings += ranks.getInt(cursor.current());
            cursor.step();
            if (u) break;
        }


        EdgeCursor edgeCursor = collectEdges().toView();
        int m = crossings;
        while (edgeCursor.valid()) {
            // m holds the running total, so each inner edge subtracts from the result left by the
            // previous one.
            crossings = m - 2*positions.getInt( edgeCursor.current() );
            if (u) return crossings;
            m = crossings;
            edgeCursor.step();
            if (u) break;
        }



        return crossings;
    }

    static TNodeList graphOf(CrossingCounter crossing) {
        return crossing.getGraph();
    }

    CrossingCounter(GraphBuilder builder, LayoutEdge edge, ValueReader nodeMap, RouteEdgeFilter marker) {
        this(builder, edge, nodeMap);
    }

    CrossingCounter(GraphBuilder builder, TNodeList nodes, HashSet nodeSet, ValueReader nodeMap, RouteEdgeFilter marker) {
        this(builder, nodes, nodeSet, nodeMap);
    }

    static int crossingsOf(CrossingCounter crossing, Mapping ranks, EdgeSettingsMap positions) {
        return crossing.countCrossings(ranks, positions);
    }

    static boolean containsNode(CrossingCounter crossing, LayoutNode n) {
        return crossing.contains(n);
    }

    static ArrayList nodeValuesOf(CrossingCounter crossing) {
        return crossing.collectNodes();
    }
}
