package diagram.view;

import app.geom.hull.Point2;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves a node along an edge's path: at {@code percent} of the animation the node's centre is at that part of the
 * path's length (from the target end when reversed). {@link #points} holds the flattened path while the animation
 * runs, and {@link #steps} how many of its points the node has passed.
 */
class EdgeAnimation extends TimedAction {
    private final BaseShape edge;
    private final boolean reverse;
    private final int mode;
    /** The moving node, as a {@link ModelItem}. */
    Object target;
    GeneralPath cachedPath;
    Point2[] points;
    int steps;
    private double[] lengths;

    EdgeAnimation(final BaseShape edge, final boolean reverse, final ModelItem target, final int mode,
                  final Action2 root, final long time) {
        super(root, time);
        this.edge = edge;
        this.reverse = reverse;
        this.target = target;
        this.mode = mode;
    }

    /** The path the node follows. */
    protected GeneralPath buildPath() {
        this.cachedPath = this.edge != null ? this.edge.createPath() : new GeneralPath();
        return this.cachedPath;
    }

    public void start() {
        final GeneralPath path = buildPath();
        final List<Point2> list = new ArrayList<>();
        final double[] c = new double[6];
        // Flattened with flatness 1.0, so curves become line pieces that stay within about one
        // unit of the curve.
        for (PathIterator it = path.getPathIterator(null, 1.0); !it.isDone(); it.next()) {
            // Close segments carry no coordinates and are skipped.
            if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
                list.add(new Point2(c[0], c[1]));
            }
        }
        if (this.reverse) {
            java.util.Collections.reverse(list);
        }
        // An empty path leaves points null, and update then does nothing.
        this.points = list.isEmpty() ? null : list.toArray(new Point2[0]);
        this.steps = 0;
        if (this.points != null) {
            this.lengths = new double[this.points.length];
            for (int i = 1; i < this.points.length; i++) {
                // lengths[i] is the distance along the path up to point i, e.g. points (0,0),
                // (3,4), (3,10) give 0, 5, 11.
                this.lengths[i] = this.lengths[i - 1] + Point2.distance(this.points[i - 1], this.points[i]);
            }
        }
        super.start();
    }

    public void update(final double percent) {
        if (this.points == null) {
            return;
        }
        // For example, percent 0.5 of a total of 11 is 5.5, which is at point 1 plus 0.5/6 of the
        // way to point 2.
        final double at = percent * this.lengths[this.lengths.length - 1];
        int i = 0;
        // Finds the last point at or before that distance; pieces of zero length are passed over.
        while (i + 1 < this.points.length && this.lengths[i + 1] <= at) {
            i++;
        }
        this.steps = i;
        final Point2 p = this.points[i];
        double x = p.getX(), y = p.getY();
        if (i + 1 < this.points.length) {
            final double seg = this.lengths[i + 1] - this.lengths[i];
            // A piece of zero length gives t = 0, which avoids a division by zero.
            final double t = seg > 0 ? (at - this.lengths[i]) / seg : 0;
            x += t * (this.points[i + 1].getX() - x);
            y += t * (this.points[i + 1].getY() - y);
        }
        // A target that is not a ModelItem, or that has no node, is not moved.
        final Diagram node = this.target instanceof ModelItem ? ((ModelItem) this.target).getNode() : null;
        if (node != null) {
            node.setCenter(x, y);
        }
    }

    public void stop() {
        // Dropped on stop and rebuilt by start, so each run reads the edge's path again.
        this.points = null;
        this.lengths = null;
        super.stop();
    }

    int getMode() {
        return this.mode;
    }
}
