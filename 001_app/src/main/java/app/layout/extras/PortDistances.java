package app.layout.extras;

import app.geom.hull.LineSegment;
import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.geom.hull.Rect;

/**
 * Computes Euclidean distances between axis-parallel rectangles, oriented port boxes (Constraint),
 * line segments and points. Oriented boxes whose up vector lies exactly on an axis are first
 * turned into plain rectangles by boundsForSide. Other boxes are tested for overlap within
 * PORT_EPSILON and then measured edge by edge through their corners. Every edge-by-edge
 * measurement reduces to pointSegmentDistance.
 */
final class PortDistances {
    /**
     * Tolerance passed to Constraint's overlap and containment tests.
     */
    private static final double PORT_EPSILON = 0.001;

    private PortDistances() {
    }

    /**
     * Uses exact comparisons, so an up vector such as (0.0, -0.9999) is not axis-aligned and takes
     * the corner-based path.
     */
    private static boolean isAxisAligned(Constraint rect) {
        return ((rect.getUpX() == 0.0
                && rect.getUpY() == -1.0)
                || (rect.getUpX() == 0.0
                && rect.getUpY() == 1.0)
                || (rect.getUpX() == -1.0
                && rect.getUpY() == 0.0)
                || (rect.getUpX() == 1.0
                && rect.getUpY() == 0.0));
    }

    // Axis-parallel bounds of an oriented rectangle whose up vector points along an axis
    private static Rect boundsForSide(Constraint rect) {
        int guard = LayoutGraph2.flowGuard;
        double x;
        double y;
        double extentY;
        double extentX;
        // Each up-vector case breaks out of the block at its match, and a vector matching none
        // returns null. With anchor (10, 20), width 6 and height 4, up (0, -1) gives Rect(10, 16,
        // 6, 4), while up (1, 0) swaps the extents and gives Rect(10, 20, 4, 6).
        computed: {
            if (rect.getUpX() == 0.0
                    && rect.getUpY() == -1.0) {
                x = rect.getAnchorX();
                y = rect.getAnchorY() - rect.getHeight();
                extentY = rect.getHeight();
                extentX = rect.getWidth();
                if (guard == 0) break computed;
            }
            if (rect.getUpX() == 0.0
                    && rect.getUpY() == 1.0) {
                x = rect.getAnchorX() - rect.getWidth();
                y = rect.getAnchorY();
                extentY = rect.getHeight();
                extentX = rect.getWidth();
                if (guard == 0) break computed;
            }
            if (rect.getUpX() == 1.0
                    && rect.getUpY() == 0.0) {
                x = rect.getAnchorX();
                y = rect.getAnchorY();
                extentY = rect.getWidth();
                extentX = rect.getHeight();
                if (guard == 0) break computed;
            }
            if (rect.getUpX() != -1.0
                    || rect.getUpY() != 0.0) return null;
            // For up (-1, 0) the box ends at the anchor on both axes, with the extents swapped as
            // for (1, 0).
            x = rect.getAnchorX() - rect.getHeight();
            y = rect.getAnchorY() - rect.getWidth();
            extentY = rect.getWidth();
            extentX = rect.getHeight();
            if (guard != 0) return null;
        }
        return new Rect(x, y, extentX, extentY);
    }

    /**
     * An axis-aligned port reduces to rectangle distance, so boundsForSide never returns null
     * here; other ports give 0 on overlap and otherwise the nearest pair of edges.
     */
    static double rectToPortDistance(Rect rect, Constraint port) {
        if (isAxisAligned(port)) return rectToRectDistance(rect, boundsForSide(port));
        if (Constraint.intersectsRect(port, rect, PORT_EPSILON)) return 0.0;
        return rectToPolygonDistance(rect, Constraint.getCorners(port));
    }

    /**
     * Combines the y gap (d) and the x gap; a 10 by 10 rectangle at the origin and a 5 by 5 one at
     * (13, 14) have gaps 4 and 3, giving 5.
     */
    static double rectToRectDistance(Rect rect, Rect other) {
        if (Rect.intersects(rect, other)) return 0.0;
        double d = axisGap(rect, other, false);
        double gapX = axisGap(rect, other, true);
        return Math.sqrt(d * d + gapX * gapX);
    }

    /**
     * Takes the least distance from the segment to the four outline edges, corners 0 to 3 in
     * order; a segment lying wholly inside the port gets its distance to the nearest edge, not 0.
     */
    static double portToSegmentDistance(Constraint port, LineSegment segment) {
        Point2[] points = Constraint.getCorners(port);
        double d
                = segmentDistance(new LineSegment(points[0], points[1]), segment);
        d
                = Math.min(d, segmentDistance(new LineSegment
                (points[1], points[2]),
                        segment));
        d
                = Math.min(d, segmentDistance(new LineSegment
                (points[2], points[3]),
                        segment));
        d
                = Math.min(d, segmentDistance(new LineSegment
                (points[3], points[0]),
                        segment));
        return d;
    }

    private static double axisGap(Rect rect, Rect other, boolean alongX) {
        return intervalGap(alongX ? rect.getX() : rect.getY(), alongX ? rect.getX() + rect.getWidth() : rect.getY() + rect.getHeight(), alongX ? other.getX() : other.getY(), alongX ? other.getX() + other.getWidth() : other.getY() + other.getHeight());
    }

    /**
     * The result is negative when the other interval lies wholly before this one, but callers
     * square it; touching ends and overlapping intervals give 0.
     */
    private static double intervalGap(double start, double end, double otherStart, double otherEnd) {
        if (otherEnd < start) return otherEnd - start;
        if (end < otherStart) return otherStart - end;
        return 0.0;
    }

    /**
     * Least of the four endpoint-to-segment distances between (x1, y1)-(x2, y2) and (x3, y3)-(x4,
     * y4); crossing is not detected here, and the only caller reaches it after an overlap test has
     * failed.
     */
    private static double rectPairDistance(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        double best = pointSegmentDistance(x1, x2, y1, y2, x3, y3);
        best = Math.min(best, pointSegmentDistance(x1, x2, y1, y2, x4, y4));
        best = Math.min(best, pointSegmentDistance(x3, x4, y3, y4, x1, y1));
        best = Math.min(best, pointSegmentDistance(x3, x4, y3, y4, x2, y2));
        return best;
    }

    // Distance from (px, py) to the segment from (x1, y1) to (x2, y2)
    static double pointSegmentDistance(double x1, double x2, double y1, double y2, double px, double py) {
        // The squared projection of the offset onto the segment is subtracted from the squared
        // offset, and it is left at 0 when the point lies beyond an end. A zero-length segment
        // yields the distance to its start without dividing.
        double dx = x2 - x1;
        double dy = y2 - y1;
        double vx = px - x1;
        double vy = py - y1;
        double projectedSq = 0.0;
        if (vx * dx + vy * dy > 0.0) {
            // The offset now runs from the point to the end. For (0, 0)-(10, 0) and point (4, 3)
            // the dot product is 60, the projection 36, and the distance is sqrt(36 + 9 - 36) = 3;
            // for point (13, 4) it is -30, giving 5 to the end.
            vx = dx - vx;
            vy = dy - vy;
            double dot = vx * dx + vy * dy;
            if (dot <= 0.0) {
                projectedSq = 0.0;
                if (LayoutGraph2.flowGuard != 0) {
                    projectedSq = dot * dot / (dx * dx + dy * dy);
                }
            } else {
                projectedSq = dot * dot / (dx * dx + dy * dy);
            }
        }
        double distSq = vx * vx + vy * vy - projectedSq;
        // Rounding can make the difference slightly negative, so it is clamped to 0.
        if (distSq < 0.0) return 0.0;
        return Math.sqrt(distSq);
    }

    /**
     * Compares each polygon edge, the last wrapping to the first, with the rectangle's edges at x,
     * maxX, y and maxY and keeps the minimum; an empty corner array gives Double.MAX_VALUE.
     */
    private static double rectToPolygonDistance(Rect rect, Point2[] points) {
        int guard = LayoutGraph2.flowGuard;
        double maxX = rect.x + rect.getWidth();
        double maxY = rect.y + rect.getHeight();
        double best = Double.MAX_VALUE;
        int i = 0;
        double d;
        while (i < points.length) {
            Point2 from = points[i];
            Point2 to = points[(i + 1) % points.length];
            d = Math.min(best, rectPairDistance(from.x, from.y, to.x, to.y, rect.x, rect.y, rect.x, maxY));
            d
                    = Math.min(d, rectPairDistance(from.x, from.y, to.x, to.y, maxX, rect.y, maxX, maxY));
            d
                    = Math.min(d, rectPairDistance(from.x, from.y, to.x, to.y, rect.x, rect.y, maxX, rect.y));
            d
                    = Math.min(d, rectPairDistance(from.x, from.y, to.x, to.y, rect.x, maxY, maxX, maxY));
            if (guard != 0) return d;
            best = d;
            i++;
            if (guard != 0) break;
        }
        d = best;
        return d;
    }

    /**
     * Other ports give 0 when the point is within PORT_EPSILON, and otherwise the distance to the
     * nearest outline edge.
     */
    static double polygonPointDistance(Constraint port, Point2 point) {
        int guard = LayoutGraph2.flowGuard;
        if (isAxisAligned(port)) return rectPointDistance(boundsForSide(port), point);
        if (Constraint.containsWithin(port, point, PORT_EPSILON)) return 0.0;
        Point2[] points = Constraint.getCorners(port);
        double best = Double.MAX_VALUE;
        int i = 0;
        double d;
        while (i < points.length) {
            Point2 from = points[i];
            Point2 to = points[(i + 1) % points.length];
            d = Math.min(best, pointSegmentDistance(from.x, to.x, from.y, to.y, point.x, point.y));
            if (guard != 0) return d;
            best = d;
            i++;
            if (guard != 0) break;
        }
        d = best;
        return d;
    }

    private static double rectPointDistance(Rect rect, Point2 point) {
        if (rect.contains(point)) return 0.0;
        double d = Double.MAX_VALUE;
        d = Math.min(d, pointSegmentDistance(rect.x, rect.x, rect.y, rect.y + rect.getHeight(), point.x, point.y));
        d = Math.min(d, pointSegmentDistance(rect.x + rect.getWidth(), rect.x + rect.getWidth(), rect.y, rect.y + rect.getHeight(), point.x, point.y));
        d = Math.min(d, pointSegmentDistance(rect.x, rect.x + rect.getWidth(), rect.y, rect.y, point.x, point.y));
        d = Math.min(d, pointSegmentDistance(rect.x, rect.x + rect.getWidth(), rect.y + rect.getHeight(), rect.y + rect.getHeight(), point.x, point.y));
        return d;
    }

    /**
     * For segments that do not meet, the closest pair involves an endpoint, so the four endpoint
     * distances suffice once the intersection test has failed.
     */
    private static double segmentDistance(LineSegment segment, LineSegment other) {
        if (LineSegment.getIntersection(segment, other) != null) return 0.0;
        double d = Double.MAX_VALUE;
        d = Math.min(d, segmentPointDistance(segment, other.getStart()));
        d = Math.min(d, segmentPointDistance(segment, other.getEnd()));
        d = Math.min(d, segmentPointDistance(other, segment.getStart()));
        d = Math.min(d, segmentPointDistance(other, segment.getEnd()));
        return d;
    }

    static double segmentPointDistance(LineSegment segment, Point2 point) {
        return pointSegmentDistance(segment.getStart().x, segment.getEnd().x, segment.getStart().y, segment.getEnd().y, point.getX(), point.getY());
    }
}
