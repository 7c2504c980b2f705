/*
 * Builds a Delaunay triangulation of a SpringSystem's node positions and stores it as the system's
 * spring edges. Nodes are sorted and nudged apart, then buildInitialEdge joins them with pairs of
 * directed graph edges, recording each edge's reverse in an EdgeSettingsMap used as a twin table.
 * legalizeEdges flips the edges that fail the in-circle test. Last, one edge of each twin pair
 * becomes a spring edge, and every graph edge is removed again.
 */
package layout.organic.cage;

import app.geom.hull.MathUtil;
import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.Arrays;

class DelaunayBuilder {
    private DelaunayBuilder() {
    }

    public static void triangulate(SpringSystem springSystem) {
        boolean debug = OrganicLayouter.DEBUG_FLAG;
        SpringNode[] nodes = springSystem.getNodes();
        // The sweep in buildInitialEdge depends on this order, and the loop below relies on nodes
        // with equal x being adjacent.
        Arrays.sort(nodes, new PositionComparator());
        double lastX = -Double.MAX_VALUE;
        double lastY = -Double.MAX_VALUE;
        // nodes sharing an x coordinate get strictly increasing y coordinates
        for (SpringNode springNode : nodes) {
            double x = springNode.getX();
            double y = springNode.getY();
            // Three nodes at x=5, each with y=2, end up with y = 2, 2.1 and 2.2, so no two nodes
            // share a position.
            if (lastX == x && y <= lastY) {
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
        // Maps each directed edge to its reverse twin; nextEdge and previousEdge navigate through
        // it, so both directions must always be stored.
        EdgeSettingsMap edgeSettingsMap = graph.createEdgeSettings();
        LayoutEdge startEdge = buildInitialEdge(springSystem, nodes, edgeSettingsMap);
        // Null when there are fewer than two nodes; nothing can be flipped then.
        if (startEdge != null) {
            legalizeEdges(springSystem, edgeSettingsMap, startEdge);
        }
        graph.releaseEdgeSettings(edgeSettingsMap);
        springSystem.resetEdges();
        // The array is taken before the removals. Of each twin pair, only the edge whose source
        // index is lower becomes a spring edge (3→7 is kept, 7→3 is skipped), and every graph edge
        // is removed, so the triangulation survives only in the spring system.
        for (LayoutEdge layoutEdge : graph.getEdgeArray()) {
            if (layoutEdge.getSource().getIndex() < layoutEdge.getTarget().getIndex()) {
                springSystem.addEdge(springSystem.getNodeOf(layoutEdge.getSource()), springSystem.getNodeOf(layoutEdge.getTarget()));
            }
            graph.removeEdge(layoutEdge);
            if (debug) {
                return;
            }
        }
    }

    private static void legalizeEdges(SpringSystem springSystem, EdgeSettingsMap edgeSettingsMap, LayoutEdge startEdge) {
        boolean debug = OrganicLayouter.DEBUG_FLAG;
        // With three nodes or fewer, every edge lies on the cycle that is never flipped, so there
        // is nothing to do.
        if (springSystem.getNodeCount() <= 3) {
            return;
        }
        LayoutGraph2 graph = springSystem.getGraph();
        // Indexed by edge index, so all edge indices must be below edgeCount.
        boolean[] fixedEdges = new boolean[graph.edgeCount()];
        // the edges on the cycle through the start edge are never flipped
        LayoutEdge cycleEdge = startEdge;
        do {
            fixedEdges[cycleEdge.getIndex()] = true;
            cycleEdge = nextEdge(cycleEdge, edgeSettingsMap);
        } while (startEdge != cycleEdge);
        // A planar triangulation on n nodes has at most 3n-6 edges, each stored here as two
        // directed edges, so 6n slots hold every edge without growing.
        ArrayList stack = new ArrayList(graph.getNodeCount() * 6);
        EdgeCursor cursor = graph.newEdgeCursor();
        while (cursor.hasNext()) {
            stack.add(cursor.current());
            cursor.advance();
            if (debug) {
                return;
            }
        }
        while (!stack.isEmpty()) {
            LayoutEdge edge = (LayoutEdge) stack.remove(stack.size() - 1);
            LayoutEdge twin = (LayoutEdge) edgeSettingsMap.get(edge);
            // Both directions are checked because a flip must move the edge and its twin together.
            if (!fixedEdges[edge.getIndex()] && !fixedEdges[twin.getIndex()]) {
                LayoutEdge twinNext = nextEdge(twin, edgeSettingsMap);
                LayoutEdge edgeNext = nextEdge(edge, edgeSettingsMap);
                SpringNode corner1 = springSystem.getNodeOf(twinNext.getSource());
                SpringNode corner2 = springSystem.getNodeOf(twinNext.getTarget());
                SpringNode corner3 = springSystem.getNodeOf(edgeNext.getSource());
                SpringNode corner4 = springSystem.getNodeOf(edgeNext.getTarget());
                // The pair is flipped only when both orientation tests and the in-circle sign are
                // positive.
                if (isCounterClockwise(corner4, corner1, corner2) && isCounterClockwise(corner2, corner3, corner4)
                        && inCircle(corner1, corner2, corner3, corner4) > 0) {
                    LayoutEdge twinNextNext = nextEdge(twinNext, edgeSettingsMap);
                    LayoutEdge edgeNextNext = nextEdge(edgeNext, edgeSettingsMap);
                    // The four outer edges of the quadrilateral may become illegal after the flip,
                    // so they are pushed for another check.
                    stack.add(twinNext);
                    stack.add(twinNextNext);
                    stack.add(edgeNext);
                    stack.add(edgeNextNext);
                    // Reuses the same two edge objects, which stay twins in the map, now hung next
                    // to the neighbouring edges saved above.
                    graph.replaceEdge(edge, twinNextNext, edgeNext, 0, 0);
                    graph.replaceEdge(twin, edgeNextNext, twinNext, 0, 0);
                    if (debug) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Translates all points so that the first lies at the origin and returns the sign (-1, 0 or 1)
     * of the lifted determinant. The result is 0 when the four points lie on one circle.
     */
    private static int inCircle(SpringNode first, SpringNode second, SpringNode third, SpringNode point) {
        double x = first.getX();
        double y = first.getY();
        double x2 = second.getX() - x;
        double y2 = second.getY() - y;
        double lengthSq2 = (x2 * x2) + (y2 * y2);
        double x3 = third.getX() - x;
        double y3 = third.getY() - y;
        double lengthSq3 = (x3 * x3) + (y3 * y3);
        double coeffX = (y3 * lengthSq2) - (y2 * lengthSq3);
        double coeffY = (x2 * lengthSq3) - (x3 * lengthSq2);
        double coeffSq = (y2 * x3) - (x2 * y3);
        double x4 = point.getX() - x;
        double y4 = point.getY() - y;
        double det = (coeffX * x4) + (coeffY * y4) + (coeffSq * ((x4 * x4) + (y4 * y4)));
        if (det != 0.0d) {
            return det > 0.0d ? 1 : -1;
        }
        return 0;
    }

    private static LayoutEdge buildInitialEdge(SpringSystem springSystem, SpringNode[] sortedNodes, EdgeSettingsMap edgeSettingsMap) {
        boolean debug = OrganicLayouter.DEBUG_FLAG;
        if (sortedNodes.length < 2) {
            return null;
        }
        LayoutGraph2 graph = springSystem.getGraph();
        SpringNode first = sortedNodes[0];
        SpringNode second = sortedNodes[1];
        // The first two sorted nodes form the starting twin pair; each later node is joined to the
        // structure built so far.
        LayoutEdge forward = graph.createEdge(first.getNode(), second.getNode());
        LayoutEdge backward = graph.createEdge(second.getNode(), first.getNode());
        edgeSettingsMap.put(forward, backward);
        edgeSettingsMap.put(backward, forward);
        int i = 2;
        while (i < sortedNodes.length) {
            // The walk starts at the previous node's x tail and steps back with previousEdge while
            // the new node is on the positive side of the edge reached.
            LayoutEdge xTail = sortedNodes[i - 1].getNode().getXTail();
            if (debug) {
                return xTail;
            }
            SpringNode node = sortedNodes[i];
            do {
                xTail = previousEdge(xTail, edgeSettingsMap);
            } while (isLeftOfEdge(node, xTail, springSystem));
            // Each pass inserts a twin pair between the new node and the source of the next edge,
            // then advances, until the node is no longer on the positive side.
            do {
                LayoutEdge next = nextEdge(xTail, edgeSettingsMap);
                LayoutEdge inserted = graph.insertEdge(next.getSource(), next, node.getNode(), null, 0, 0);
                LayoutEdge insertedTwin = graph.createEdge(node.getNode(), next.getSource());
                edgeSettingsMap.put(inserted, insertedTwin);
                edgeSettingsMap.put(insertedTwin, inserted);
                xTail = next;
            } while (isLeftOfEdge(node, xTail, springSystem));
            i++;
        }
        // The graph's sentinel edge is the start edge whose cycle legalizeEdges keeps fixed.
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

    private static LayoutEdge nextEdge(LayoutEdge layoutEdge, ValueReader valueReader) {
        // Goes to the twin, takes the edge before it in its source's list, and wraps to that
        // source's x tail when the list ends.
        LayoutEdge twin = (LayoutEdge) valueReader.get(layoutEdge);
        LayoutEdge nextEdge = twin.prevOutEdge();
        if (nextEdge == null) {
            nextEdge = twin.getSource().getXTail();
        }
        return nextEdge;
    }

    private static boolean isCounterClockwise(SpringNode a, SpringNode b, SpringNode c) {
        return MathUtil.orientation(a.getX(), a.getY(), b.getX(), b.getY(), c.getX(), c.getY()) > 0;
    }

    private static boolean isLeftOfEdge(SpringNode springNode, LayoutEdge layoutEdge, SpringSystem springSystem) {
        SpringNode source = springSystem.getNodeOf(layoutEdge.getSource());
        SpringNode target = springSystem.getNodeOf(layoutEdge.getTarget());
        // True when the orientation of node, edge source and edge target is positive.
        return MathUtil.orientation(springNode.getX(), springNode.getY(), source.getX(), source.getY(), target.getX(), target.getY()) > 0;
    }
}
