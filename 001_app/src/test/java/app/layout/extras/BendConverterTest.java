package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BendConverterTest {
    @Test
    void edgeWithBendsKeepsItsPlaceAndBendsAfterTheCoreLayout() {
        CachedGraph g = new CachedGraph();
        LayoutNode a = g.createNode();
        LayoutNode b = g.createNode();
        g.setNodeCenter(b, 100, 0);
        LayoutEdge edge = g.createEdge(a, b);
        g.getEdgeBends(edge).addPoint(50, 50);

        new BendConverter(new Layout() {
            public boolean canLayout(LayoutGraph2 graph) { return true; }
            public void doLayout(LayoutGraph2 graph) { }
        }).doLayout(g);

        assertTrue(g.contains(edge));
        assertEquals(1, g.edgeCount());
        assertEquals(2, g.nodeCount());
        assertEquals(1, g.getEdgeBends(edge).size());
        assertEquals(50, g.getEdgeBends(edge).getPoint(0).x, 1e-9);
        assertEquals(50, g.getEdgeBends(edge).getPoint(0).y, 1e-9);
    }
}
