/*
 * Measures Euclidean distances between rectangles, points, line segments and the rotated shapes
 * described by a Constraint. A constraint whose direction lies exactly on an axis becomes a Rect
 * and is measured with rectangle formulas. Any other constraint is handled as the polygon from
 * Constraint.getCorners, and a point or rect inside it within EPSILON counts as distance zero.
 * Most paths end in pointSegmentDistance, which takes its coordinates in the order x1, x2, y1, y2
 * rather than as point pairs.
 */
package chart.label.placement;

import app.geom.hull.Constraint;
import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Rect;

final class Distances {
    /**
     * Tolerance given to Constraint.containsWithin, so an input that lies inside the rotated shape
     * up to 0.001 gets distance zero.
     */
    private static final double EPSILON = 0.001;

    private Distances() {
    }

    /**
     * Rect to constraint shape. An axis-aligned shape reduces to the gap between two rectangles;
     * otherwise containment gives zero, and the fallback is the nearest pair of rect side and
     * polygon edge.
     */
    static double distanceToShape(Rect rect, Constraint constraint) {
        if (isAxisAligned(constraint)) {
            return distanceBetweenRects(rect, axisAlignedRect(constraint));
        }
        if (Constraint.containsWithin(constraint, rect, EPSILON)) {
            return 0.0;
        }
        return rectToPolygonDistance(rect, Constraint.getCorners(constraint));
    }

    /**
     * Reads only corners 0 to 3, so getCorners must return at least four points; the side from
     * corner 3 back to corner 0 closes the shape. A segment lying wholly inside still gets its
     * distance to the nearest side.
     */
    static double distanceToEdges(Constraint constraint, LineSegment lineSegment) {
        Point2[] corners = Constraint.getCorners(constraint);
        return Math.min(Math.min(Math.min(segmentDistance(new LineSegment(corners[0], corners[1]), lineSegment), segmentDistance(new LineSegment(corners[1], corners[2]), lineSegment)), segmentDistance(new LineSegment(corners[2], corners[3]), lineSegment)), segmentDistance(new LineSegment(corners[3], corners[0]), lineSegment));
    }

    private static boolean isAxisAligned(Constraint constraint) {
        // Exact comparisons: only the four exact unit directions qualify, so a direction such as
        // (0.9999, 0) takes the polygon path.
        return constraint.getDx() == 0.0d && constraint.getDy() == -1.0d || constraint.getDx() == 0.0d && constraint.getDy() == 1.0d || constraint.getDx() == -1.0d && constraint.getDy() == 0.0d || constraint.getDx() == 1.0d && constraint.getDy() == 0.0d;
    }

    private static Rect axisAlignedRect(Constraint constraint) {
        // Length runs along the direction from the anchor (x, y), and thickness lies to one side
        // of it; for dx=1, dy=0, anchor (10,20), length 30 and thickness 5, the result is Rect(10,
        // 20, 30, 5).
        if (constraint.getDx() == 0.0d && constraint.getDy() == -1.0d) {
            return new Rect(constraint.getX(), constraint.getY() - constraint.getLength(), constraint.getThickness(), constraint.getLength());
        }
        if (constraint.getDx() == 0.0d && constraint.getDy() == 1.0d) {
            return new Rect(constraint.getX() - constraint.getThickness(), constraint.getY(), constraint.getThickness(), constraint.getLength());
        }
        if (constraint.getDx() == 1.0d && constraint.getDy() == 0.0d) {
            return new Rect(constraint.getX(), constraint.getY(), constraint.getLength(), constraint.getThickness());
        }
        if (constraint.getDx() == -1.0d && constraint.getDy() == 0.0d) {
            return new Rect(constraint.getX() - constraint.getLength(), constraint.getY() - constraint.getThickness(), constraint.getLength(), constraint.getThickness());
        }
        // Both callers check isAxisAligned first, so this class never receives the null.
        return null;
    }

    private static double distanceBetweenRects(Rect rect, Rect rect2) {
        if (Rect.intersects(rect, rect2)) {
            return 0.0d;
        }
        // Each axis gap is zero when the projections overlap. For rects (0,0,10,10) and
        // (13,14,5,5) the gaps are 3 and 4, so the distance is 5.
        double horizontalGap = axisGap(rect, rect2, false);
        double verticalGap = axisGap(rect, rect2, true);
        return Math.sqrt((horizontalGap * horizontalGap) + (verticalGap * verticalGap));
    }

    static double pointToShapeDistance(Constraint constraint, Point2 point) {
        boolean flag = LabelPlacer.flag;
        if (isAxisAligned(constraint)) {
            return pointToRectDistance(axisAlignedRect(constraint), point);
        }
        // Reached only for rotated shapes; a point inside them gives zero, and any other point
        // gets its distance to the nearest edge.
        if (Constraint.containsWithin(constraint, point, EPSILON)) {
            return 0.0;
        }
        Point2[] corners = Constraint.getCorners(constraint);
        double min = Double.MAX_VALUE;
        int i = 0;
        while (true) {
            if (i >= corners.length) {
                break;
            }
            Point2 from = corners[i];
            // The modulo pairs the last corner with the first, closing the polygon.
            Point2 to = corners[(i + 1) % corners.length];
            min = Math.min(min, pointSegmentDistance(from.x, to.x, from.y, to.y, point.x, point.y));
            if (flag) {
                break;
            }
            i++;
        }
        return min;
    }

    private static double pointToRectDistance(Rect rect, Point2 point) {
        if (rect.contains(point)) {
            return 0.0;
        }
        // The four segments are the left, right, top and bottom sides; the Double.MAX_VALUE seed
        // never wins.
        return Math.min(Math.min(Math.min(Math.min(Double.MAX_VALUE, pointSegmentDistance(rect.x, rect.x, rect.y, rect.y + rect.getHeight(), point.x, point.y)), pointSegmentDistance(rect.x + rect.getWidth(), rect.x + rect.getWidth(), rect.y, rect.y + rect.getHeight(), point.x, point.y)), pointSegmentDistance(rect.x, rect.x + rect.getWidth(), rect.y, rect.y, point.x, point.y)), pointSegmentDistance(rect.x, rect.x + rect.getWidth(), rect.y + rect.getHeight(), rect.y + rect.getHeight(), point.x, point.y));
    }

    /**
     * Each polygon edge is paired with each of the four rectangle sides. The pair distance comes
     * from segmentPairDistance, which gives zero for crossing segments and otherwise measures
     * endpoints against segments.
     */
    private static double rectToPolygonDistance(Rect rect, Point2[] corners) {
        boolean flag = LabelPlacer.flag;
        // The four rect sides are passed to segmentPairDistance as explicit endpoint coordinates:
        // left, right, top and bottom, in that order.
        double right = rect.x + rect.getWidth();
        double bottom = rect.y + rect.getHeight();
        double min = Double.MAX_VALUE;
        int i = 0;
        while (true) {
            if (i >= corners.length) {
                break;
            }
            Point2 from = corners[i];
            Point2 to = corners[(i + 1) % corners.length];
            min = Math.min(Math.min(Math.min(Math.min(min, segmentPairDistance(from.x, from.y, to.x, to.y, rect.x, rect.y, rect.x, bottom)), segmentPairDistance(from.x, from.y, to.x, to.y, right, rect.y, right, bottom)), segmentPairDistance(from.x, from.y, to.x, to.y, rect.x, rect.y, right, rect.y)), segmentPairDistance(from.x, from.y, to.x, to.y, rect.x, bottom, right, bottom));
            if (flag) {
                break;
            }
            i++;
        }
        return min;
    }

    private static double axisGap(Rect rect, Rect rect2, boolean vertical) {
        // vertical picks the y-intervals of both rects; otherwise their x-intervals.
        return intervalGap(vertical ? rect.getY() : rect.getX(), vertical ? rect.getY() + rect.getHeight() : rect.getX() + rect.getWidth(), vertical ? rect2.getY() : rect2.getX(), vertical ? rect2.getY() + rect2.getHeight() : rect2.getX() + rect2.getWidth());
    }

    static double pointToSegmentDistance(LineSegment lineSegment, Point2 point) {
        // Reorders the coordinates from point pairs into pointSegmentDistance's x1, x2, y1, y2
        // order.
        return pointSegmentDistance(lineSegment.getStart().x, lineSegment.getEnd().x, lineSegment.getStart().y, lineSegment.getEnd().y, point.getX(), point.getY());
    }

    private static double segmentDistance(LineSegment lineSegment, LineSegment lineSegment2) {
        if (LineSegment.intersection(lineSegment, lineSegment2) != null) {
            return 0.0;
        }
        // For segments that do not cross, the nearest pair of points always includes an endpoint,
        // so four endpoint-to-segment checks cover every case.
        return Math.min(Math.min(Math.min(pointToSegmentDistance(lineSegment, lineSegment2.getStart()), pointToSegmentDistance(lineSegment, lineSegment2.getEnd())), pointToSegmentDistance(lineSegment2, lineSegment.getStart())), pointToSegmentDistance(lineSegment2, lineSegment.getEnd()));
    }

    private static double intervalGap(double start1, double end1, double start2, double end2) {
        if (end2 < start1) {
            // Negative when the second interval lies wholly before the first: (10,20) against
            // (0,4) gives -6. distanceBetweenRects squares the value, so only its size matters.
            return end2 - start1;
        }
        if (end1 < start2) {
            return start2 - end1;
        }
        return 0.0d;
    }

    private static double segmentPairDistance(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        // Takes point pairs (x1,y1),(x2,y2) and (x3,y3),(x4,y4); Line2D.linesIntersect counts
        // touching segments as intersecting, which gives zero.
        if (java.awt.geom.Line2D.linesIntersect(x1, y1, x2, y2, x3, y3, x4, y4)) {
            return 0.0;
        }
        return Math.min(Math.min(Math.min(pointSegmentDistance(x1, x2, y1, y2, x3, y3), pointSegmentDistance(x1, x2, y1, y2, x4, y4)), pointSegmentDistance(x3, x4, y3, y4, x1, y1)), pointSegmentDistance(x3, x4, y3, y4, x2, y2));
    }

    /**
     * Segment (0,0)-(4,0) and point (2,3): the first dot product is 8, dx,dy become (2,-3),
     * projection is 8, dot = 64/16 = 4, distSq = 4+9-4 = 9, result 3.
     */
    static double pointSegmentDistance(double x1, double x2, double y1, double y2, double cx, double cy) {
        double segDx = x2 - x1;
        double segDy = y2 - y1;
        double dx = cx - x1;
        double dy = cy - y1;
        double dot = 0.0;
        // A dot product of zero or less puts the nearest point at the start, so dot stays 0 and
        // distSq is the squared distance to the start.
        if (dx * segDx + dy * segDy > 0.0) {
            // dx, dy now point from the query point to the segment's end.
            dx = segDx - dx;
            dy = segDy - dy;
            double projection = dx * segDx + dy * segDy;
            // Past the end: for point (6,1) against (0,0)-(4,0), projection is -8, so dot is 0 and
            // the result is sqrt(5), the distance to the end.
            if (projection <= 0.0) {
                dot = 0.0;
                if (LabelPlacer.flag) {
                    dot = projection * projection / (segDx * segDx + segDy * segDy);
                }
            } else {
                // Subtracts the squared length along the segment, leaving the squared
                // perpendicular distance.
                dot = projection * projection / (segDx * segDx + segDy * segDy);
            }
        }
        double distSq = dx * dx + dy * dy - dot;
        // Rounding can push distSq slightly below zero; the clamp keeps Math.sqrt from returning
        // NaN.
        return distSq < 0.0 ? 0.0 : Math.sqrt(distSq);
    }
}
