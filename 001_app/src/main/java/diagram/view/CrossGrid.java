package diagram.view;

import java.util.ArrayList;
import java.util.List;

import app.geom.hull.Point2;

/**
 * Shapes being moved with the mouse and the point the move started from: GridCrossPainter draws
 * crosses around each shape where the mouse has taken it.
 */
public class CrossGrid {
    private final List<CrossShape> crosses = new ArrayList<>();
    private final Point2 origin;

    public CrossGrid(Point2 origin, List<CrossShape> shapes) {
        this.origin = origin;
        // The shapes are copied into this grid's own list, so later changes to the caller's list
        // are not seen here.
        crosses.addAll(shapes);
    }

    /**
     * Hands out the grid's own list rather than a copy.
     */
    static List<CrossShape> crossesOf(CrossGrid g) {
        return g.crosses;
    }

    static Point2 originOf(CrossGrid g) {
        return g.origin;
    }
}
