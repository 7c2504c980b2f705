/*
 * Overlap tests for label placement. Each shape is reduced to an array of four slabs: an
 * axis-parallel rectangle, a rotated constraint box, a line segment turned into a thin box, or a
 * point turned into a small square. segmentsCross then decides overlap by comparing opposite slabs
 * of two such arrays. Shapes are inflated by a 0.1 margin first, and values within 0.001 count as
 * equal. sideSegment and overallSegment each build a single slab facing a flow direction, seeded
 * from bounds and then widened by every BoundsSource in a list.
 */
package app.chart.labels;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.geom.hull.Slab;
import app.geom.hull.VectorD;
import app.layout.extras.FlowDirection;

import java.util.Iterator;
import java.util.List;

/**
 * Builds the four bounding slabs of rectangles, rotated shapes and line
 * segments and tests two such slab sets for overlap.
 */
class EdgeGeometry {
    private EdgeGeometry() {}

    /**
     * Tolerance for treating coordinates and slopes as equal and for skipping near-zero segments;
     * it is also the thickness given to a path's box.
     */
    private static final double EPSILON = 0.001;
    /**
     * Padding added on each side of a shape before testing, and half the side of the square that
     * stands in for a point.
     */
    private static final double MARGIN = 0.1;

    static boolean intersectsPath(LineSegment segment, Slab[] slabs) {
        double len = segment.getLength();
        // Segments of length 0.001 or less are reported as intersecting nothing.
        if (len > EPSILON) {
            return segmentsCross(pathSegments(segment), slabs);
        } else {
            return false;
        }
    }

    static boolean intersectsShape(Constraint shape, Slab[] slabs) {
        return segmentsCross(shapeSegments(shape), slabs);
    }

    static boolean intersectsPoint(Point2 point, Slab[] slabs) {
        // The point becomes a 0.2 by 0.2 square centred on it; for example, (5,5) gives a square
        // from 4.9 to 5.1 on both axes.
        double left = point.getX() - MARGIN;
        double top = point.getY() - MARGIN;
        Rect bounds = new Rect(left, top, MARGIN * 2, MARGIN * 2);
        return segmentsCross(rectSegments(bounds), slabs);
    }

    /**
     * Each bounds source in the list widens the given slab for the direction, changing the slab in
     * place.
     */
    static void forEachConnector(Slab slab, List list, FlowDirection direction) {
        boolean useBreak = LayoutFlags.stopAfterFirst;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BoundsSource source = (BoundsSource) it.next();
            source.extendSlab(slab, direction);
            if (useBreak) break;
        }
    }

    static Slab sideSegment(Rect bounds, FlowDirection direction) {
        boolean useBreak = LayoutFlags.stopAfterFirst;
        // EAST and SOUTH start from -Double.MAX_VALUE and the other directions from
        // Double.MAX_VALUE; the matching side of the box then replaces this value.
        double initial = isHorizontalDirection(direction) ? -Double.MAX_VALUE : Double.MAX_VALUE;
        Slab slab = new Slab(-Double.MAX_VALUE, Double.MAX_VALUE, initial);
        // Each direction takes one side of the box: EAST spans x to x+width at y+height, WEST
        // spans x to x+width at y, SOUTH spans y to y+height at x+width, and NORTH spans y to
        // y+height at x.
        if (FlowDirection.EAST.equals(direction)) {
            slab.setHorizontal(bounds.x, bounds.x + bounds.width, bounds.y + bounds.height);
            if (!useBreak) return slab;
        }
        if (FlowDirection.WEST.equals(direction)) {
            slab.setVertical(bounds.x, bounds.x + bounds.width, bounds.y);
            if (!useBreak) return slab;
        }
        if (FlowDirection.SOUTH.equals(direction)) {
            slab.setHorizontal(bounds.y, bounds.y + bounds.height, bounds.x + bounds.width);
            if (!useBreak) return slab;
        }
        if (FlowDirection.NORTH.equals(direction)) {
            slab.setVertical(bounds.y, bounds.y + bounds.height, bounds.x);
        }
        return slab;
    }

    static Slab overallSegment(List list, FlowDirection direction, boolean unbounded) {
        boolean useBreak = LayoutFlags.stopAfterFirst;
        double position = 0.0;
        computed: {
            // An unbounded slab is placed at the far end, -Double.MAX_VALUE for EAST and SOUTH and
            // Double.MAX_VALUE otherwise, and the scan of the list is skipped.
            if (unbounded) {
                position = isHorizontalDirection(direction) ? -Double.MAX_VALUE : Double.MAX_VALUE;
                if (!useBreak) break computed;
            }
            // extreme coordinate of all bounds in the given direction
            double extreme = isHorizontalDirection(direction) ? Double.MAX_VALUE : -Double.MAX_VALUE;
            // The scan takes the smallest top for EAST, the largest bottom for WEST, the smallest
            // left for SOUTH and the largest right for NORTH; for example, EAST over tops 10 and 4
            // yields 4. An empty list leaves the starting value in place.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Rect bounds = ((BoundsSource) it.next()).getBounds();
                if (useBreak) break;
                if (FlowDirection.EAST.equals(direction)) {
                    extreme = Math.min(extreme, bounds.y);
                    if (!useBreak) continue;
                }
                if (FlowDirection.WEST.equals(direction)) {
                    extreme = Math.max(extreme, bounds.y + bounds.height);
                    if (!useBreak) continue;
                }
                if (FlowDirection.SOUTH.equals(direction)) {
                    extreme = Math.min(extreme, bounds.x);
                    if (!useBreak) continue;
                }
                if (FlowDirection.NORTH.equals(direction)) {
                    extreme = Math.max(extreme, bounds.x + bounds.width);
                    if (useBreak) break;
                }
            }
            position = extreme;
        }
        // The slab first spans the whole axis at the computed position, and each source then
        // extends it.
        Slab slab = new Slab(-Double.MAX_VALUE, Double.MAX_VALUE, position);
        forEachConnector(slab, list, direction);
        return slab;
    }

    /**
     * EAST and SOUTH share their starting values and their min-based extremes throughout this
     * class.
     */
    private static boolean isHorizontalDirection(FlowDirection direction) {
        return FlowDirection.EAST.equals(direction) || FlowDirection.SOUTH.equals(direction);
    }

    /**
     * Slots 0 and 2 of one array are measured against slots 2 and 0 of the other, and slots 1 and
     * 3 likewise. All four distances must be negative, so a distance of zero on any pair gives
     * false.
     */
    private static boolean segmentsCross(Slab[] slabs, Slab[] otherSlabs) {
        Slab s0 = slabs[0];
        Slab t0 = otherSlabs[0];
        Slab s1 = slabs[1];
        Slab t1 = otherSlabs[1];
        Slab s3 = slabs[3];
        Slab t3 = otherSlabs[3];
        Slab s2 = slabs[2];
        Slab t2 = otherSlabs[2];
        return s2.distanceTo(t0) < 0 && t2.distanceTo(s0) < 0
            && s1.distanceTo(t3) < 0 && t1.distanceTo(s3) < 0;
    }

    private static Slab[] pathSegments(LineSegment segment) {
        // The start point, a size of the segment length by 0.001, and the segment direction turned
        // by a quarter turn form a constraint box along the segment. That box then goes through
        // the same inflation as any other shape.
        VectorD rotated = segment.getDirection().rotate(-Math.PI / 2);
        Constraint shape = new Constraint(
            segment.getStart(),
            new DoublePoint(segment.getLength(), EPSILON),
            rotated);
        return shapeSegments(shape);
    }

    private static Slab[] shapeSegments(Constraint shape) {
        // Inflating by 0.1 per side turns a 10 by 0.001 box into 10.2 by 0.201. Boxes that
        // isDegenerate accepts use their bounding rectangle, so only the remaining boxes are built
        // from corner-based edges.
        Constraint inflated = inflateShape(shape, MARGIN);
        if (isDegenerate(inflated)) {
            Rect bounds = inflated.getBounds();
            return rectSegments(bounds);
        }
        BoundingBox box = new BoundingBox(inflated);
        Slab upper = triangleUpperEdge(box);
        Slab lower = triangleLowerEdge(box);
        Slab right = triangleRightEdge(box);
        Slab left = triangleLeftEdge(box);
        // segmentsCross pairs slots by position, so this order must stay matched to the one used
        // in rectSegments.
        return new Slab[] { upper, left, lower, right };
    }

    /**
     * Slot 0 is the x-span at y, slot 1 the y-span at x+width, slot 2 the x-span at y+height, and
     * slot 3 the y-span at x.
     */
    private static Slab[] rectSegments(Rect bounds) {
        Slab low = horizontalLowSegment(bounds);
        Slab top = topSegment(bounds);
        Slab bottom = bottomSegment(bounds);
        Slab high = horizontalHighSegment(bounds);
        return new Slab[] { low, high, top, bottom };
    }

    private static Slab horizontalLowSegment(Rect bounds) {
        return new Slab(bounds.getX(), bounds.getX() + bounds.getWidth(), bounds.getY());
    }

    private static Slab topSegment(Rect bounds) {
        return new Slab(bounds.getX(), bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());
    }

    private static Slab bottomSegment(Rect bounds) {
        return new Slab(bounds.getY(), bounds.getY() + bounds.getHeight(), bounds.getX());
    }

    private static Slab horizontalHighSegment(Rect bounds) {
        return new Slab(bounds.getY(), bounds.getY() + bounds.getHeight(), bounds.getX() + bounds.getWidth());
    }

    /**
     * Starts with a slab across the x-range of the smallest-x and largest-x corners, placed at the
     * larger of their y values. It is then extended along the two sides that meet at the
     * smallest-y corner; each side is given as start x, end x, start y and slope.
     */
    private static Slab triangleUpperEdge(BoundingBox box) {
        Point2 first = box.getMinX();
        Point2 second = box.getMaxX();
        Point2 apex = box.getMinY();
        Slab slab = new Slab(first.x, second.x, Math.max(first.y, second.y));
        slab.extend(first.x, apex.x, first.y, slopeOf(first, apex));
        slab.extend(apex.x, second.x, apex.y, slopeOf(apex, second));
        return slab;
    }

    /**
     * Built the same way as triangleUpperEdge, but through the largest-y corner and starting from
     * the smaller y.
     */
    private static Slab triangleLowerEdge(BoundingBox box) {
        Point2 first = box.getMinX();
        Point2 second = box.getMaxX();
        Point2 corner = box.getMaxY();
        Slab slab = new Slab(first.x, second.x, Math.min(first.y, second.y));
        slab.extend(first.x, corner.x, first.y, slopeOf(first, corner));
        slab.extend(corner.x, second.x, corner.y, slopeOf(corner, second));
        return slab;
    }

    /**
     * Works along y rather than x: the slab spans from the smallest-y corner to the largest-y
     * corner. Slopes pass through reciprocal so that each side is expressed as change in x per
     * unit of y.
     */
    private static Slab triangleRightEdge(BoundingBox box) {
        Point2 first = box.getMinX();
        Point2 second = box.getMaxY();
        Point2 apex = box.getMinY();
        Slab slab = new Slab(apex.y, second.y, Math.max(apex.x, second.x));
        slab.extend(apex.y, first.y, apex.x, reciprocal(slopeOf(apex, first)));
        slab.extend(first.y, second.y, first.x, reciprocal(slopeOf(first, second)));
        return slab;
    }

    /**
     * Mirrors triangleRightEdge, using the largest-x corner and taking the smaller x as the
     * starting position.
     */
    private static Slab triangleLeftEdge(BoundingBox box) {
        Point2 first = box.getMaxX();
        Point2 second = box.getMaxY();
        Point2 apex = box.getMinY();
        Slab slab = new Slab(apex.y, second.y, Math.min(apex.x, second.x));
        slab.extend(apex.y, first.y, apex.x, reciprocal(slopeOf(apex, first)));
        slab.extend(first.y, second.y, first.x, reciprocal(slopeOf(first, second)));
        return slab;
    }

    /**
     * Turns dy/dx into dx/dy while keeping the marker values of slopeOf: 0 becomes
     * Double.MAX_VALUE and Double.MAX_VALUE becomes 0. For example, a slope of 2 becomes 0.5.
     */
    private static double reciprocal(double slope) {
        if (slope == 0.0) return Double.MAX_VALUE;
        if (slope == Double.MAX_VALUE) return 0.0;
        return 1.0 / slope;
    }

    private static Constraint inflateShape(Constraint shape, double margin) {
        // A zero margin returns the same instance rather than a copy.
        if (margin == 0.0) return shape;
        Constraint inflated = new Constraint(shape);
        inflated.setSize(shape.getLength() + 2.0 * margin, shape.getThickness() + 2.0 * margin);
        inflated.setDirection(shape.getDirection());
        return inflated;
    }

    /**
     * A near-equal y gives 0, and a near-equal x gives Double.MAX_VALUE as the vertical marker.
     * The y check runs first, so two points that coincide count as horizontal. For example, (0,0)
     * to (2,4) gives 2.
     */
    private static double slopeOf(Point2 from, Point2 to) {
        if (approxEqual(from.y, to.y)) return 0.0;
        if (approxEqual(from.x, to.x)) return Double.MAX_VALUE;
        return (to.y - from.y) / (to.x - from.x);
    }

    private static boolean approxEqual(double first, double second) {
        return Math.abs(first - second) < EPSILON;
    }

    /**
     * True when the direction vector lies within 0.001 of (0,1), (0,-1), (1,0) or (-1,0).
     */
    private static boolean isAxisAligned(Constraint shape) {
        double dirX = shape.getDirX();
        double dirY = shape.getDirY();
        return ((
            (approxEqual(dirX, 0.0)) &&
            ((approxEqual(dirY, 1.0)) || (approxEqual(dirY, -1.0)))
        ) || (
            (approxEqual(dirY, 0.0)) &&
            ((approxEqual(dirX, 1.0)) || (approxEqual(dirX, -1.0)))));
    }

    /**
     * For these boxes shapeSegments uses the bounding rectangle instead of the triangle edges.
     */
    private static boolean isDegenerate(Constraint shape) {
        if (isAxisAligned(shape)) return true;
        return shape.getThickness() == 0.0 || shape.getLength() == 0.0;
    }

    /**
     * Give package code the same four-slab arrays that the overlap tests build internally.
     */
    static Slab[] getRectSegments(Rect bounds) { return rectSegments(bounds); }
    static Slab[] getShapeSegments(Constraint shape) { return shapeSegments(shape); }
    static Slab[] getPathSegments(LineSegment segment) { return pathSegments(segment); }
}
