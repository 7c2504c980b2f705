/*
 * Rates how much each pair of neighbouring node boxes overlaps and records that rating on a
 * rebuilt edge set. The constructor turns the center, width and height arrays of the bounds data
 * into one IndexedNode rectangle per index, and updateBounds refreshes those rectangles after the
 * positions change. computeCosts removes every edge of the graph, resets each node's cost to 1 and
 * hands the node list to HullTraversal, which reports pairs of nodes back through visit. For each
 * pair, visit adds one edge whose weight is the pair cost, and raises the node costs and the
 * overall maximum when that cost exceeds them.
 */
package layout.organic.cage;

import layout.organic.cage.HullTraversal;
import app.geom.hull.Rect;
import app.geom.hull.Visitor;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import app.reflect.Mapping;

/**
 * Calculates spacing costs for each edge in a graph.
 */

class EdgeSpacingCalculator implements Visitor {

    /**
     * Receives one fresh edge per visited pair; computeCosts removes all existing edges before the
     * pairs are visited.
     */
    Graph2 graph;
    /**
     * Indexed like the bounds data arrays, so one IndexedNode.index selects both the layout node
     * and its geometry.
     */
    LayoutNode[] nodes;
    LayoutNodeList nodeList;

    /**
     * Per-node cost, reset to 1 for every node and then raised to the largest pair cost touching
     * that node.
     */
    Mapping costMap;
    EdgeSettingsMap weights;
    /**
     * Largest pair cost of the last computeCosts run, never below 1 because each run starts it
     * there.
     */
    double maxCost;

    private final NodeBoundsData boundsData;

    EdgeSpacingCalculator(NodeBoundsData boundsData, Graph2 graph, LayoutNode[] nodes, Mapping costMap, EdgeSettingsMap weights) {
        boolean single = OrganicLayouter.SINGLE_PASS;

        this.boundsData = boundsData;
        this.nodeList = new LayoutNodeList();
        this.weights = weights;
        // Walking the indices downward while prepending leaves the list in ascending index order,
        // which updateBounds relies on when it pairs the i-th cell with index i.
        for (int i = boundsData.centerXs.length - 1; i >= 0; --i) {
            // Center-based data becomes a top-left rectangle, so a center x of 10 with width 4
            // gives a left edge of 8.
            Rect r = new Rect(boundsData.centerXs[i] - boundsData.widths[i] / 2.0d,boundsData.centerYs[i] - boundsData.heights[i] / 2.0d,
                                      boundsData.widths[i],boundsData.heights[i]);
            nodeList.addFirst(new IndexedNode(i,r));

            if (single) {
                return;
            }
        }
        this.nodes = nodes;
        this.costMap = costMap;
        this.graph = graph;
    }

    public void updateBounds() {
        boolean single = OrganicLayouter.SINGLE_PASS;

        int i = 0;
        // Assumes the list still holds one cell per index, in the order the constructor built.
        for (Link l = nodeList.firstCell(); l != null; l = l.getNext()) {
            Rect r = new Rect(boundsData.centerXs[i] - boundsData.widths[i] / 2.0d,boundsData.centerYs[i] - boundsData.heights[i] / 2.0d,
                              boundsData.widths[i],boundsData.heights[i]);
            IndexedNode node = (IndexedNode)l.getData();
            node.bounds = r;
            i++;

            if (single) {
                break;
            }
        }
    }

    public void computeCosts() {
        boolean single = OrganicLayouter.SINGLE_PASS;

        maxCost = 1.0d;

        if (graph.getEdgeCount() > 0) {
            EdgeCursor edgeCursor = graph.getEdgeCursor();
            for (;edgeCursor.isValid();edgeCursor.next()) {
                // Edges from the previous run are dropped so that each run rebuilds them from the
                // current pairs only.
                graph.removeEdge(edgeCursor.current());

                if (single) {
                    break;
                }
            }
        }

        for (int i = nodes.length - 1; i >= 0; --i) {
            costMap.set(nodes[i],1.0d);

            if (single) {
                return;
            }
        }

        // HullTraversal receives the node list with the rectangles last set by the constructor or
        // updateBounds.
        HullTraversal.traverse(nodeList, this);
    }

    public double getMaxCost() {
        return maxCost;
    }

    /////////////////////////////////////////////////////////////
    // Visitor Methods /////////////////////////////////////////
    /////////////////////////////////////////////////////////////

    public void visit(Object object1, Object object2) {
        IndexedNode first = (IndexedNode)object1;
        IndexedNode second = (IndexedNode)object2;
        LayoutEdge newEdge = graph.createEdge(nodes[first.index],nodes[second.index]);
        int node1 = first.index;
        int node2 = second.index;
        double deltaX = boundsData.centerXs[node2] - boundsData.centerXs[node1];
        double deltaY = boundsData.centerYs[node2] - boundsData.centerYs[node1];
        double widthA = boundsData.widths[node1];
        double heightA = boundsData.heights[node1];
        double widthB = boundsData.widths[node2], heightB = boundsData.heights[node2];
        // cost: ratio of the center distance at which both boxes stop overlapping to the current one
        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        double cost;
        // Vertically aligned centers need the sum of half-heights as their distance, so heights 10
        // and 20 at distance 10 give 15 / 10 = 1.5.
        if (deltaX == 0.0) {
            cost = (heightA + heightB) / (2.0d * distance);
        } else {
            if (deltaY == 0.0) {
                cost = (widthA + widthB) / (2.0d * distance);
            } else {
                // Along the center line, beta is the x offset where the vertical gap reaches the
                // half-height sum, and the smaller of beta and the half-width sum is where the
                // boxes part. Offset (4,3), distance 5 and two 10 by 6 boxes give alpha 0.75, beta
                // 8, gamma 8, point (8,6), and cost 10 / 5 = 2.
                double alpha = deltaY / deltaX;
                double beta = Math.abs((heightA + heightB) / (alpha * 2.0d));
                double gamma = Math.min(beta,(widthA + widthB) * 0.5d);

                double u0 = gamma;
                double v0 = gamma * alpha;
                cost = Math.sqrt(u0 * u0 + v0 * v0) / distance;
            }
        }

        // Each node keeps the largest cost of any pair it belongs to.
        if (costMap.getDouble(nodes[node1]) < cost) {
            costMap.set(nodes[node1],cost);
        }
        if (costMap.getDouble(nodes[node2]) < cost) {
            costMap.set(nodes[node2],cost);
        }
        if (cost > maxCost) {
            maxCost = cost;
        }
        // A weight above 1 means the two boxes overlap at their current distance.
        weights.set(newEdge,cost);
    }
}
