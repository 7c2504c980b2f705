package diagram.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.PathIterator;
import org.junit.jupiter.api.Test;

/** The view parts written for the tree: path segments. */
class ViewPartsTest {

    @Test
    void windingPathIteratorWalksTheSegmentChain() {
        LineSegment2 start = new LineSegment2();
        // Only the first segment's type is set; the quad must report SEG_QUADTO without one.
        start.segmentType = (byte) PathIterator.SEG_MOVETO;
        start.x = 1;
        start.y = 2;
        QuadSegment quad = new QuadSegment();
        quad.ctrlX = 3;
        quad.ctrlY = 4;
        quad.endX = 5;
        quad.endY = 6;
        start.next = quad;

        WindingPathIterator it = new WindingPathIterator(start, PathIterator.WIND_NON_ZERO);
        double[] c = new double[6];
        assertFalse(it.isDone());
        // Both the double and the float overload of currentSegment are read.
        assertEquals(PathIterator.SEG_MOVETO, it.currentSegment(c));
        assertEquals(1, c[0]);
        assertEquals(2, c[1]);
        it.next();
        float[] f = new float[6];
        assertEquals(PathIterator.SEG_QUADTO, it.currentSegment(f));
        // A quad uses four values: its control point, then its end point.
        assertArrayEquals(new float[] {3, 4, 5, 6}, new float[] {f[0], f[1], f[2], f[3]});
        it.next();
        assertTrue(it.isDone());
        assertEquals(PathIterator.WIND_NON_ZERO, it.getWindingRule());
    }
}
