/*
 * Orders GeneralPaths by how close their points lie to a pivot. Both paths are flattened after the
 * transform and walked in step, and the first pair of points at different distances decides, with
 * the nearer one first.
 */
package diagram.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.Comparator;

import app.geom.hull.Point2;

class PathDistanceComparator implements Comparator {
    private final AffineTransform transform;
    /**
     * Scratch arrays that currentSegment fills on every compare, so one comparator must not serve
     * two sorts at once.
     */
    private final double[] cur1;
    private final double[] cur2;
    private final Point2 pivot;
    private final ActionHost host;

    PathDistanceComparator(final ActionHost host,
                           final AffineTransform transform,
                           final double[] cur1,
                           final double[] cur2,
                           final Point2 pivot) {
        this.host = host;
        this.transform = transform;
        this.cur1 = cur1;
        this.cur2 = cur2;
        this.pivot = pivot;
    }

    public int compare(final Object o1,
                       final Object o2) {
        final GeneralPath p1 = (GeneralPath) o1;
        final GeneralPath p2 = (GeneralPath) o2;

        final PathIterator itor1 = p1.getPathIterator(this.transform, 1.0);
        final PathIterator itor2 = p2.getPathIterator(this.transform, 1.0);

        // When all shared points tie, the path with more points sorts first: p2 ending early gives
        // -1, and p1 ending early gives 1.
        while (!itor1.isDone()) {
            if (itor2.isDone()) {
                return - 1;
            }
            itor1.currentSegment(this.cur1);
            itor2.currentSegment(this.cur2);

            final double d1 = this.host.distance(this.cur1[0], this.cur1[1], this.pivot.x, this.pivot.y);
            final double d2 = this.host.distance(this.cur2[0], this.cur2[1], this.pivot.x, this.pivot.y);
            if (d1 < d2) {
                return - 1;
            }
            else if (d1 > d2) {
                return 1;
            }
            itor1.next();
            itor2.next();
        }
        if (!itor2.isDone()) {
            return 1;
        }
        return 0;
    }
}
