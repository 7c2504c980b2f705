package graph.layout;

import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CountsTest {
    @Test
    void aLongChainIsOneComponentPerEdgeWithEveryInnerNodeACut() {
        Graph2 g = new Graph2();
        int n = 100_000;
        LayoutNode first = g.createNode(), prev = first;
        LayoutEdge last = null;
        for (int i = 1; i < n; i++) {
            LayoutNode next = g.createNode();
            last = g.createEdge(prev, next);
            prev = next;
        }
        // a triangle at the far end: its three edges are one component
        LayoutNode top = g.createNode();
        LayoutEdge side = g.createEdge(prev, top);
        g.createEdge(top, last.source());
        EdgeSettingsMap components = g.createEdgeMap();
        Mapping cuts = g.createNodeMap();

        assertEquals(n - 1, Counts.label(g, components, cuts));
        assertEquals(components.getInt(last), components.getInt(side));
        assertNotEquals(components.getInt(g.firstEdge()), components.getInt(last));
        assertFalse(cuts.getBool(first));
        assertTrue(cuts.getBool(first.firstOutEdge().target()));
        assertTrue(cuts.getBool(last.source()));
        assertFalse(cuts.getBool(prev));
    }
}
