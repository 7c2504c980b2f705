package chart.label.placement;

import app.geom.hull.LineSegment;
import app.geom.hull.MathUtil;
import app.geom.hull.PointPath;
import app.geom.hull.Point2;
import app.geom.hull.SegmentIterator;
import app.geom.hull.VectorD;

/**
 * Helper class that returns the shortest distance from a given point to a
 * path2 as well as the relative offset of the closest point on the path2.
 */
class PathProjector {
    /** Suppress default constructor. */
    private PathProjector() {
    }

    /**
     * Calculates the nearest point on a path2.
     *
     * @param path the path
     * @param target the point to project
     *
     * @return null if the path has no segments, else {x, y, distance, segment index,
     *         position on the segment (0 to 1), position on the path relative to its length}
     */
    static double[] projectOntoPath(PointPath path, Point2 target) {

        // Layout of the result: x, y, distance, segment index, position on the segment, and
        // position along the whole path.
        double[] ret = new double[6];
        double totallen = 0;

        SegmentIterator q = path.segments();

        if(!q.ok()) {
        	return null;
        }

        int idx;

        // Initialize with the start of the first segment
        LineSegment l = q.segment();
        Point2 p = l.getStart();

        // Seeded with the start of the first segment. A later point replaces it only when strictly
        // closer, so on ties the earlier point wins.
        double dist = Point2.distance(target.getX(), target.getY(), p.getX(),
                p.getY());
        ret[0] = p.getX();
        ret[1] = p.getY();
        ret[2] = dist;
        ret[3] = 0;
        ret[4] = 0;
        ret[5] = 0;
        idx = 0;

        double oldlen = totallen;

        // Iterate on segments
        for (; q.ok(); idx++, q.next()) {
            l = q.segment();

            Point2 p1 = l.getStart();
            Point2 p2 = l.getEnd();

            VectorD lVect = new VectorD(p2, p1);
            double len = lVect.length();
            totallen += len;

            // Normalize vector
            lVect.normalize();

            Point2 closest = MathUtil.intersection(p1, lVect, target,
                    VectorD.orthogonal(lVect));

            VectorD q1 = new VectorD(closest, p1);
            // After normalization this equals the segment length.
            double seglen = VectorD.scalarProduct(new VectorD(p2, p1), lVect);
            double proj = VectorD.scalarProduct(q1, lVect);

            // Check if projection is outside of the segment
            boolean beforeSegment = (proj <= 0) ;
            
            boolean afterSegment = (proj >= seglen);
            
            double dist2 = -1;
            double locdist = -1;
            Point2 loc = null;

            if (beforeSegment) {
                dist2 = Point2.distance(target, p1);
                locdist = 0.0;
                loc = p1;
            } else {
                if (afterSegment) {
                    dist2 = Point2.distance(target, p2);
                    locdist = 1.0;
                    loc = p2;
                } else {
                    // Point projects onto the segment
                    dist2 = Point2.distance(target, closest);
                    // Relative distance on current segment
                    locdist = proj / seglen;
                    loc = closest;
                }
            }

            // Update min
            if (dist2 < dist) {
                dist = dist2;
                ret[0] = loc.getX();
                ret[1] = loc.getY();
                ret[2] = dist;
                ret[3] = (double) idx;
                ret[4] = locdist;
                // This holds the absolute distance along the path and is divided by the total
                // length after the loop. Example: segments of length 10 and 30, closest point
                // halfway along the second, gives 10 + 15 = 25, then 25 / 40 = 0.625.
                ret[5] = (len * locdist) + oldlen;
            }

            // Shift old length
            oldlen = totallen;
        }

        // Adjust location param for total length
        if (totallen > 0) {
            ret[5] = ret[5] / totallen;
        } else {
            // A path of zero total length reports position 0.
            ret[5] = 0;
        }

        return ret;
    }

}
