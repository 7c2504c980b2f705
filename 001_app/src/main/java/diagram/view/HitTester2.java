package diagram.view;

import java.awt.geom.Point2D;

/**
 * Tests items against a rectangle.
 */
public interface HitTester2 {

    /**
     * Tests the given {@link GraphItem} against the given rectangle.
     */
    public boolean contains(GraphItem item,
                            double x, double y, double width, double height,
                            Point2D location);
}
