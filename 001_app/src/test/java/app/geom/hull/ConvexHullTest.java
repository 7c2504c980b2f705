package app.geom.hull;

import app.reflect.LayoutNodeList;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class ConvexHullTest {
    /**
     * Reads the values as x, y pairs; an odd count throws on the missing last y.
     */
    private static LayoutNodeList points(double... xy) {
        LayoutNodeList list = new LayoutNodeList();
        for (int i = 0; i < xy.length; i += 2) {
            list.add(new Point2(xy[i], xy[i + 1]));
        }
        return list;
    }

    @Test
    void hullKeepsTheCornersOnly() {
        // a square, points inside, points on its sides, a duplicate corner
        LayoutNodeList hull = ConvexHull.compute(points(0, 0, 4, 0, 4, 4, 0, 4, 2, 2, 1, 3, 2, 0, 4, 2, 0, 0, 0, 1));
        // The set ignores the order the hull comes back in, and the size check below rules out a
        // corner listed twice.
        Set<Object> corners = new HashSet<>((List<?>) hull);
        assertEquals(Set.of(new Point2(0, 0), new Point2(4, 0), new Point2(4, 4), new Point2(0, 4)), corners);
        assertEquals(4, hull.size());
    }

    @Test
    void degenerateInputsGiveTheirDistinctPoints() {
        assertTrue(ConvexHull.compute(points()).isEmpty());
        assertEquals(1, ConvexHull.compute(points(3, 3, 3, 3)).size());
        // Collinear points keep only their two ends.
        LayoutNodeList line = ConvexHull.compute(points(0, 0, 1, 1, 2, 2, 3, 3));
        assertEquals(Set.of(new Point2(0, 0), new Point2(3, 3)), new HashSet<>((List<?>) line));
    }
}
