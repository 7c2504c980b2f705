package layout.circular.bundle;

import app.geom.hull.Point2;
import app.layout.extras.CachedGraph;
import app.reflect.LayoutNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RadialLayoutTest {
    private static CachedGraph ring(int n, double w, double h) {
        CachedGraph g = new CachedGraph();
        for (int i = 0; i < n; i++) {
            LayoutNode v = g.createNode();
            g.setNodeCorner(v, w, h);
        }
        for (int i = 0; i < n; i++) {
            g.createEdge(g.getNodeArray()[i], g.getNodeArray()[(i + 1) % n]);
        }
        return g;
    }

    @Test
    void autoRadiusSpacesEqualNodesEvenlyOnOneCircle() {
        CachedGraph g = ring(4, 30, 40);
        RadialLayout layout = new RadialLayout();
        layout.setMinNodeDistance(30);
        assertTrue(layout.canLayout(g));
        layout.doLayout(g);
        // each node takes its diagonal (50) plus the distance (30): 4 * 80 around the circle
        double r = 320 / (2 * Math.PI);
        assertEquals(r, layout.getLayoutRadius(), 1e-9);
        LayoutNode[] nodes = g.getNodeArray();
        for (int i = 0; i < 4; i++) {
            Point2 c = g.getNodeCenter(nodes[i]);
            assertEquals(r, Math.hypot(c.x, c.y), 1e-9);
            assertEquals(r * Math.cos(i * Math.PI / 2), c.x, 1e-9);
            assertEquals(r * Math.sin(i * Math.PI / 2), c.y, 1e-9);
        }
    }

    @Test
    void smallGraphsGetAtLeastTheMinimumRadiusAndFixedRadiusIsKept() {
        CachedGraph g = ring(3, 1, 1);
        RadialLayout layout = new RadialLayout();
        layout.setMinNodeDistance(0);
        layout.setMinRadius(40);
        layout.doLayout(g);
        assertEquals(40, layout.getLayoutRadius(), 1e-9);

        layout.setAutoRadius(false);
        layout.setFixedRadius(100);
        layout.doLayout(g);
        assertEquals(100, layout.getLayoutRadius(), 1e-9);
        Point2 c = g.getNodeCenter(g.getNodeArray()[1]);
        assertEquals(100, Math.hypot(c.x, c.y), 1e-9);
    }

    @Test
    void negativeSettingsAreRejected() {
        RadialLayout layout = new RadialLayout();
        assertThrows(IllegalArgumentException.class, () -> layout.setMinNodeDistance(-1));
        assertThrows(IllegalArgumentException.class, () -> layout.setFixedRadius(-1));
        assertThrows(IllegalArgumentException.class, () -> layout.setMinRadius(-0.5));
    }
}
