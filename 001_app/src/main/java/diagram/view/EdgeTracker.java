package diagram.view;

import java.util.ArrayList;
import java.util.List;

import app.geom.hull.Point2;

/** The points an edge end being dragged snaps to, and how near it must come. */
public class EdgeTracker {
    /**
     * Package-visible and filled from outside this class.
     */
    final List<Point2> snapPoints = new ArrayList<>();
    private final double snapTolerance;

    public EdgeTracker(double snapTolerance) {
        this.snapTolerance = snapTolerance;
    }

    static double getSnapTolerance(EdgeTracker tracker) {
        return tracker.snapTolerance;
    }

    /** The snap point nearest to (x, y) within the tolerance; null when there is none. */
    static Point2 findSnapPoint(EdgeTracker tracker, double x, double y, double tolerance) {
        Point2 best = null;
        // The caller's tolerance is used, not the tracker's own. It is inclusive: a point exactly
        // at the tolerance counts.
        double bestDistance = tolerance;
        for (Point2 p : tracker.snapPoints) {
            double d = Math.hypot(p.x - x, p.y - y);
            // With <=, the later point in the list wins among equally near ones.
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }
}
