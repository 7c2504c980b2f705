package layout.organic.cage;

import app.geom.hull.MathUtil;
import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Triangulates spring nodes using graph edges as half-edges. Each half-edge is linked to its
 * reverse twin through an edge settings map. The result is copied into spring edges, and the graph
 * edges are removed.
 */
class DelaunayBuilder {
    private DelaunayBuilder() {
    }

    public static void triangulate(SpringSystem springSystem) {
        boolean debug = OrganicLayouter.DEBUG_FLAG;
        SpringNode[] nodes = springSystem.getNodes();
        // The y nudge below relies on this sort placing nodes with equal x next to each other.
        Arrays.sort(nodes, new PositionComparator());
        // The -Double.MAX_VALUE seeds ensure the first node never matches.
        double lastX = -1.7976931348623157E308d;
        double lastY = -1.7976931348623157E308d;
        // nodes sharing an x coordinate get strictly increasing y coordinates
        for (SpringNode springNode : nodes) {
            double x = springNode.getX();
            double y = springNode.getY();
            if (lastX == x && y <= lastY) {
                // Positions change in place. Three nodes at (5,2) end up at y = 2, 2.1 and 2.2.
                y = lastY + 0.1d;
                springNode.setY(y);
            }
            lastX = x;
            lastY = y;
            if (debug) {
                break;
            }
        }
        LayoutGraph2 graph = springSystem.getGraph();
        EdgeSettingsMap createEdgeSettings = graph.createEdgeSettings();
        LayoutEdge buildInitialEdge = buildInitialEdge(springSystem, nodes, createEdgeSettings);
        if (buildInitialEdge != null) {
            legalizeEdges(springSystem, createEdgeSettings, buildInitialEdge);
        }
        // The map is released before the edges it refers to are removed.
        graph.releaseEdgeSettings(createEdgeSettings);
        springSystem.resetEdges();
        for (LayoutEdge layoutEdge : graph.getEdgeArray()) {
            // Only one edge of each twin pair becomes a spring edge: the one whose source has the
            // lower index.
            if (layoutEdge.getSource().getIndex() < layoutEdge.getTarget().getIndex()) {
                springSystem.addEdge(springSystem.getNodeOf(layoutEdge.getSource()), springSystem.getNodeOf(layoutEdge.getTarget()));
            }
            graph.removeEdge(layoutEdge);
            if (debug) {
                return;
            }
        }
    }

    /**
     * Flips edges that fail the in-circle test until none are left to recheck. With three nodes or
     * fewer there is nothing to flip.
     */
    private static void legalizeEdges(SpringSystem springSystem, EdgeSettingsMap edgeSettingsMap, LayoutEdge layoutEdge) {
        boolean debug = OrganicLayouter.DEBUG_FLAG;
        if (springSystem.getNodeCount() <= 3) {
            return;
        }
        LayoutGraph2 graph = springSystem.getGraph();
        boolean[] fixedEdges = new boolean[graph.edgeCount()];
        // the edges on the cycle through the start edge are never flipped
        LayoutEdge layoutEdge2 = layoutEdge;
        do {
            fixedEdges[layoutEdge2.getIndex()] = true;
            layoutEdge2 = nextEdge(layoutEdge2, edgeSettingsMap);
        } while (layoutEdge != layoutEdge2);
        // A triangulation of n nodes has at most 3n-6 edges, which is 6n-12 half-edges, so n*6
        // covers the initial stack.
        ArrayList arrayList = new ArrayList(graph.getNodeCount() * 6);
        EdgeCursor newEdgeCursor = graph.newEdgeCursor();
        while (newEdgeCursor.hasNext()) {
            arrayList.add(newEdgeCursor.current());
            newEdgeCursor.advance();
            if (debug) {
                return;
            }
        }
        while (!arrayList.isEmpty()) {
            LayoutEdge layoutEdge3 = (LayoutEdge) arrayList.remove(arrayList.size() - 1);
            LayoutEdge layoutEdge4 = (LayoutEdge) edgeSettingsMap.get(layoutEdge3);
            // Edges on the outer cycle, or whose twin is on it, are never flipped.
            if (!fixedEdges[layoutEdge3.getIndex()] && !fixedEdges[layoutEdge4.getIndex()]) {
                LayoutEdge nextEdge = nextEdge(layoutEdge4, edgeSettingsMap);
                LayoutEdge nextEdge2 = nextEdge(layoutEdge3, edgeSettingsMap);
                SpringNode nodeOf = springSystem.getNodeOf(nextEdge.getSource());
                SpringNode nodeOf2 = springSystem.getNodeOf(nextEdge.getTarget());
                SpringNode nodeOf3 = springSystem.getNodeOf(nextEdge2.getSource());
                SpringNode nodeOf4 = springSystem.getNodeOf(nextEdge2.getTarget());
                // A flip happens only when the quadrilateral is convex and the fourth node lies
                // strictly inside the circle. A result of 0, meaning the points are cocircular,
                // does not flip, so the same pair is never flipped back and forth.
                if (isCounterClockwise(nodeOf4, nodeOf, nodeOf2) && isCounterClockwise(nodeOf2, nodeOf3, nodeOf4)
                        && inCircle(nodeOf, nodeOf2, nodeOf3, nodeOf4) > 0) {
                    LayoutEdge nextEdge3 = nextEdge(nextEdge, edgeSettingsMap);
                    LayoutEdge nextEdge4 = nextEdge(nextEdge2, edgeSettingsMap);
                    // The four surrounding edges go back on the stack because the flip can make
                    // them illegal.
                    arrayList.add(nextEdge);
                    arrayList.add(nextEdge3);
                    arrayList.add(nextEdge2);
                    arrayList.add(nextEdge4);
                    graph.replaceEdge(layoutEdge3, nextEdge3, nextEdge2, 0, 0);
                    graph.replaceEdge(layoutEdge4, nextEdge4, nextEdge, 0, 0);
                    if (debug) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sign of the in-circle determinant, with the first node shifted to the origin. For the
     * counterclockwise triangle (0,0),(1,0),(0,1) and the point (0.5,0.5), det = 0.5 and the
     * result is 1, meaning inside.
     */
    private static int inCircle(SpringNode springNode, SpringNode springNode2, SpringNode springNode3, SpringNode springNode4) {
        double x = springNode.getX();
        double y = springNode.getY();
        double x2 = springNode2.getX() - x;
        double y2 = springNode2.getY() - y;
        double lengthSq2 = (x2 * x2) + (y2 * y2);
        double x3 = springNode3.getX() - x;
        double y3 = springNode3.getY() - y;
        double lengthSq3 = (x3 * x3) + (y3 * y3);
        double coeffX = (y3 * lengthSq2) - (y2 * lengthSq3);
        double coeffY = (x2 * lengthSq3) - (x3 * lengthSq2);
        double coeffSq = (y2 * x3) - (x2 * y3);
        double x4 = springNode4.getX() - x;
        double y4 = springNode4.getY() - y;
        double det = (coeffX * x4) + (coeffY * y4) + (coeffSq * ((x4 * x4) + (y4 * y4)));
        if (det != 0.0d) {
            return det > 0.0d ? 1 : -1;
        }
        return 0;
    }

    /**
     * Returns null for fewer than two nodes, and triangulate then skips legalisation. Nodes are
     * added in sorted order. Each new node first walks backward, then connects to every following
     * edge it lies left of.
     */
    private static LayoutEdge buildInitialEdge(SpringSystem springSystem, SpringNode[] springNodeArr, EdgeSettingsMap edgeSettingsMap) {
        boolean debug = OrganicLayouter.DEBUG_FLAG;
        if (springNodeArr.length < 2) {
            return null;
        }
        LayoutGraph2 graph = springSystem.getGraph();
        SpringNode springNode = springNodeArr[0];
        SpringNode springNode2 = springNodeArr[1];
        LayoutEdge createEdge = graph.createEdge(springNode.getNode(), springNode2.getNode());
        LayoutEdge createEdge2 = graph.createEdge(springNode2.getNode(), springNode.getNode());
        // Twins are mapped in both directions; nextEdge and previousEdge depend on this.
        edgeSettingsMap.put(createEdge, createEdge2);
        edgeSettingsMap.put(createEdge2, createEdge);
        int i = 2;
        while (i < springNodeArr.length) {
            LayoutEdge xTail = springNodeArr[i - 1].getNode().getXTail();
            if (debug) {
                return xTail;
            }
            SpringNode springNode3 = springNodeArr[i];
            do {
                xTail = previousEdge(xTail, edgeSettingsMap);
            } while (isLeftOfEdge(springNode3, xTail, springSystem));
            do {
                LayoutEdge nextEdge = nextEdge(xTail, edgeSettingsMap);
                LayoutEdge insertEdge = graph.insertEdge(nextEdge.getSource(), nextEdge, springNode3.getNode(), null, 0, 0);
                LayoutEdge createEdge3 = graph.createEdge(springNode3.getNode(), nextEdge.getSource());
                edgeSettingsMap.put(insertEdge, createEdge3);
                edgeSettingsMap.put(createEdge3, insertEdge);
                xTail = nextEdge;
            } while (isLeftOfEdge(springNode3, xTail, springSystem));
            i++;
        }
        return graph.getSentinelEdge();
    }

    /**
     * Takes the preceding edge in the source's list, wrapping to its head, then returns that
     * edge's twin. The walk reads a node's list from its x tail to its x head.
     */
    private static LayoutEdge previousEdge(LayoutEdge layoutEdge, ValueReader valueReader) {
        LayoutEdge prevEdge = layoutEdge.nextOutEdge();
        if (prevEdge == null) {
            prevEdge = layoutEdge.getSource().getXHead();
        }
        return (LayoutEdge) valueReader.get(prevEdge);
    }

    /**
     * Takes the twin, then the edge after it in the twin source's list, wrapping to its tail.
     */
    private static LayoutEdge nextEdge(LayoutEdge layoutEdge, ValueReader valueReader) {
        LayoutEdge layoutEdge2 = (LayoutEdge) valueReader.get(layoutEdge);
        LayoutEdge nextEdge = layoutEdge2.prevOutEdge();
        if (nextEdge == null) {
            nextEdge = layoutEdge2.getSource().getXTail();
        }
        return nextEdge;
    }

    private static boolean isCounterClockwise(SpringNode springNode, SpringNode springNode2, SpringNode springNode3) {
        return MathUtil.orientation(springNode.getX(), springNode.getY(), springNode2.getX(), springNode2.getY(), springNode3.getX(), springNode3.getY()) > 0;
    }

    /**
     * Collinear nodes count as not left, because orientation must be strictly positive.
     */
    private static boolean isLeftOfEdge(SpringNode springNode, LayoutEdge layoutEdge, SpringSystem springSystem) {
        SpringNode nodeOf = springSystem.getNodeOf(layoutEdge.getSource());
        SpringNode nodeOf2 = springSystem.getNodeOf(layoutEdge.getTarget());
        return MathUtil.orientation(springNode.getX(), springNode.getY(), nodeOf.getX(), nodeOf.getY(), nodeOf2.getX(), nodeOf2.getY()) > 0;
    }
}
