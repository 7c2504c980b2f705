package app.tree.layout;

import app.geom.hull.Point2;
import app.layout.extras.CachedGraph;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GridLayoutTest {
    private static Point2 corner(CachedGraph g, LayoutNode v) {
        return new Point2(g.getNodeX(v), g.getNodeY(v));
    }

    @Test
    void nodesFillLinesInSerpentineOrderWithTheSpacing() {
        CachedGraph g = new CachedGraph();
        TNodeList part = new TNodeList();
        LayoutNode[] v = new LayoutNode[4];
        for (int i = 0; i < 4; i++) {
            v[i] = g.createNode();
            g.setNodeCorner(v[i], 10, 10);
            // Centers 0, 100, 200, 300 along one row, so the grid places must come from the
            // layout, not the starting positions.
            g.setNodeCenter(v[i], 100 * i, 7);
            part.add(v[i]);
        }
        // Not in the part; the layout must leave it where it is.
        LayoutNode outside = g.createNode();
        g.setNodeCenter(outside, -50, -50);

        GridLayout grid = new GridLayout();
        grid.setNodeSpacing(5);
        grid.applyLayout(new ChildLayout(part, g));

        // 4 nodes at aspect ratio 1: 2 lines of 2; each step is the extent 10 plus spacing 5
        Point2 p0 = corner(g, v[0]), p1 = corner(g, v[1]), p2 = corner(g, v[2]), p3 = corner(g, v[3]);
        assertEquals(15, p1.x - p0.x, 1e-9);
        assertEquals(p0.y, p1.y, 1e-9);
        // the second line runs back the way the first came
        assertEquals(p1.x, p2.x, 1e-9);
        // The second line sits one step of 15 below the first.
        assertEquals(15, p2.y - p1.y, 1e-9);
        assertEquals(p0.x, p3.x, 1e-9);
        assertEquals(p2.y, p3.y, 1e-9);
        // nodes outside the part stay where they were
        assertEquals(-50, g.getNodeCenter(outside).x, 1e-9);
    }

    @Test
    void emptyPartLeavesTheGraphAlone() {
        CachedGraph g = new CachedGraph();
        LayoutNode a = g.createNode();
        g.setNodeCenter(a, 3, 4);
        // An empty part must neither move other nodes nor throw.
        new GridLayout().applyLayout(new ChildLayout(new TNodeList(), g));
        assertEquals(3, g.getNodeCenter(a).x, 1e-9);
    }
}
