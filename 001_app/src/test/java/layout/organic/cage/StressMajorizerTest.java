package layout.organic.cage;

import app.geom.hull.Point2;
import app.layout.extras.CachedGraph;
import app.reflect.LayoutNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class StressMajorizerTest {
    private static double dist(CachedGraph g, LayoutNode a, LayoutNode b) {
        Point2 p = g.getNodeCenter(a);
        Point2 q = g.getNodeCenter(b);
        return Math.hypot(p.x - q.x, p.y - q.y);
    }

    @Test
    void meanEdgeLengthIsScaledToTheSetting() {
        CachedGraph g = new CachedGraph();
        LayoutNode[] v = new LayoutNode[5];
        for (int i = 0; i < v.length; i++) {
            v[i] = g.createNode();
            g.setNodeCorner(v[i], 10, 10);
        }
        for (int i = 0; i + 1 < v.length; i++) {
            g.createEdge(v[i], v[i + 1]);
        }
        g.createEdge(v[0], v[2]);
        StressMajorizer layout = new StressMajorizer();
        layout.setEdgeLength(50);
        layout.doLayout(g);
        double sum = dist(g, v[0], v[1]) + dist(g, v[1], v[2]) + dist(g, v[2], v[3]) + dist(g, v[3], v[4])
            + dist(g, v[0], v[2]);
        assertEquals(50, sum / 5, 1e-3);
        // the path's ends lie farther apart than neighbours
        assertTrue(dist(g, v[0], v[4]) > dist(g, v[3], v[4]));
    }

    @Test
    void graphWithoutEdgesIsLeftAsItIs() {
        CachedGraph g = new CachedGraph();
        LayoutNode a = g.createNode();
        g.setNodeCenter(a, 7, 9);
        new StressMajorizer().doLayout(g);
        assertEquals(7, g.getNodeCenter(a).x, 0);
        assertEquals(9, g.getNodeCenter(a).y, 0);
    }
}
