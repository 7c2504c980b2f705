package diagram.view;

import java.util.ArrayList;
import java.util.List;

import app.geom.hull.Point2;

/**
 * The mode that drags bends: a dragged bend snaps to the coordinates of the snap targets within
 * the snap distance (view pixels).
 */
public class BendEditMode extends CanvasItem {
    /** The points a dragged bend snaps to. */
    final List<Point2> snapTargets = new ArrayList<>();
    private final int snapDistance = 10;

    static int getSnapDistance(BendEditMode mode) {
        return mode.snapDistance;
    }

    /**
     * The point moved to the nearest target x and the nearest target y within distance; direction 1
     * allows only x to change, 2 only y, 0 both.
     */
    static Point2 snap(BendEditMode mode, double x, double y, double distance, List<Point2> targets, byte direction) {
        // Both bests start at distance, so a target farther away never snaps. Because of <=, a tie
        // goes to the later target.
        double sx = x, sy = y, bestX = distance, bestY = distance;
        for (Point2 t : targets) {
            // For x 103, targets at x 100 and 110, and distance 10, target 100 is 3 away and wins.
            if (direction != 2 && Math.abs(t.x - x) <= bestX) {
                bestX = Math.abs(t.x - x);
                sx = t.x;
            }
            if (direction != 1 && Math.abs(t.y - y) <= bestY) {
                bestY = Math.abs(t.y - y);
                sy = t.y;
            }
        }
        return new Point2(sx, sy);
    }
}
