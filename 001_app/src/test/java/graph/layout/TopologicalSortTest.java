package graph.layout;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TopologicalSortTest {
    @Test
    void kahnOrderPutsEverySourceBeforeItsTargets() {
        Graph2 g = new Graph2();
        LayoutNode a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
        g.createEdge(c, d);
        g.createEdge(a, c);
        g.createEdge(b, c);
        g.createEdge(a, b);
        TNodeList order = TopologicalSort.topologicalSort(g);
        assertEquals(4, order.size());
        assertTrue(order.indexOf(a) < order.indexOf(b));
        assertTrue(order.indexOf(b) < order.indexOf(c));
        assertTrue(order.indexOf(c) < order.indexOf(d));
    }

    @Test
    void cycleIsRejectedAndLeavesItsNodesUnplaced() {
        Graph2 g = new Graph2();
        LayoutNode a = g.createNode(), b = g.createNode(), c = g.createNode();
        g.createEdge(a, b);
        g.createEdge(b, c);
        g.createEdge(c, b);
        int[] order = new int[3];
        assertFalse(TopologicalSort.computeTopoOrder(g, order));
        assertEquals(0, order[a.index()]);
        assertEquals(-1, order[b.index()]);
        assertThrows(IllegalArgumentException.class, () -> TopologicalSort.topologicalSort(g));
    }

    @Test
    void depthFirstOrderAlsoPointsEveryEdgeForward() {
        Graph2 g = new Graph2();
        LayoutNode a = g.createNode(), b = g.createNode(), c = g.createNode();
        g.createEdge(b, c);
        g.createEdge(a, b);
        int[] pos = new int[3];
        TopologicalSort.orderInto(g, pos);
        assertTrue(pos[a.index()] < pos[b.index()]);
        assertTrue(pos[b.index()] < pos[c.index()]);
    }

    @Test
    void evenCycleIsBipartiteAndOddCycleIsNot() {
        Graph2 square = new Graph2();
        LayoutNode[] n = new LayoutNode[4];
        for (int i = 0; i < 4; i++) n[i] = square.createNode();
        for (int i = 0; i < 4; i++) square.createEdge(n[i], n[(i + 1) % 4]);
        Mapping colors = square.createNodeMap();
        assertTrue(Bipartite.isBipartiteColored(square, colors));
        assertNotEquals(colors.get(n[0]), colors.get(n[1]));
        assertEquals(colors.get(n[0]), colors.get(n[2]));

        Graph2 triangle = new Graph2();
        LayoutNode x = triangle.createNode(), y = triangle.createNode(), z = triangle.createNode();
        triangle.createEdge(x, y);
        triangle.createEdge(y, z);
        triangle.createEdge(z, x);
        assertFalse(Bipartite.isBipartite(triangle));
    }
}
