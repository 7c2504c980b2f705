/*
 * Classifies the segments of an orthogonal edge path and rebuilds a channel route from them. The
 * constructor tags each segment as horizontal, vertical or one of two bend kinds and records its
 * fixed coordinate. Once an axis segment follows a bend, it also stores the range that bend may
 * move in. buildRoute later walks the tags, routes each bend through the middle of its range and
 * emits the new segments with their lengths.
 */
package graph.routing;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.layout.extras.FlowDirection;
import app.reflect.LayoutEdge;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the information between optimizing a coordinate
 * of the orthogonal route and building up the final route.
 */
class RouteBuilder {
    
    final LayoutEdge graph;

    /**
     * The arrays below are indexed like segments: kinds holds the tag, positions the fixed
     * coordinate, and bounds the movable range of bends.
     */
    final LineSegment[] segments;
    final byte[] kinds;

    final Bounds[] bounds;
    final double[] positions;

    RouteBuilder(LayoutEdge graph, LineSegment[] segments) {
        this.graph = graph;

        this.segments = segments;
        this.kinds = new byte[segments.length];

        bounds = new Bounds[segments.length];
        positions = new double[segments.length];

        for (int dummy = 0; dummy < segments.length; dummy++) {
            final LineSegment segment = segments[dummy];

            final boolean edgeMiddle = RouterSettings.isHorizontal(segment);
            if (edgeMiddle || RouterSettings.isVertical(segment)) {
                kinds[dummy] = edgeMiddle ? KIND_FIRST : KIND_LAST;

                positions[dummy] =
                        (edgeMiddle ? segment.getStart().getY() : segment.getStart().getX());

                computeBounds(dummy);
            } else {
                // A bend must have a segment on both sides, since index dummy + 1 is read here and
                // dummy - 1 below; a bend at either end throws ArrayIndexOutOfBoundsException.
                if (RouterSettings.isVertical(segments[dummy + 1])) {
                    kinds[dummy] = KIND_BEND_A;
                } else kinds[dummy] = KIND_BEND_B;

                positions[dummy] = (kinds[dummy - 1] == KIND_FIRST
                        ? segment.getStart().getX()
                        : segment.getStart().getY());
            }
        }
    }

    /**
     * Sets the range of the bend just before dummy, but only when that bend follows a non-bend.
     * Example: horizontal, then a bend from (0,0) to (10,5), then horizontal gives the bend the X
     * range 0 to 10. If the two axis segments differ in direction, the range collapses to this
     * segment's own coordinate.
     */
    private void computeBounds(int dummy) {
        if (dummy > 1) {
            final boolean isBend = isBend(dummy - 1);
            final boolean isPreviousBend = isBend(dummy - 2);
            if (isBend && !isPreviousBend) {
                if (kinds[dummy] == kinds[dummy - 2]) {
                    final LineSegment segment = segments[dummy - 1];
                    if (kinds[dummy] == KIND_FIRST) {
                        bounds[dummy - 1] = new Bounds(
                                segment.getStart().getX(),
                                segment.getEnd().getX());
                        return;
                    }

                    bounds[dummy - 1] = new Bounds(
                            segment.getStart().getY(),
                            segment.getEnd().getY());
                    return;
                }

                final double pos = (kinds[dummy] == RouteBuilder.KIND_FIRST
                        ? segments[dummy].getStart().getY()
                        : segments[dummy].getStart().getX());
                bounds[dummy - 1] = new Bounds(pos, pos);
            }
        }
    }

    public boolean isBend(int dummy) {
        return kinds[dummy] == KIND_BEND_A || kinds[dummy] == KIND_BEND_B;
    }

    private BuiltRoute buildRoute(FlowDirection direction) {
        final List lengths = new ArrayList(segments.length);
        final List channelSegments = new ArrayList(segments.length);

        // buildRoute needs at least one segment; the first segment's start is the fixed origin.
        Point2 last = segments[0].getStart();

        for (int dummy = 1; dummy < segments.length; dummy++) {
            final Point2 point = segments[dummy].getStart();
            switch (kinds[dummy]) {
                case KIND_FIRST:
                    // After vertical, bend, horizontal, the bend's range was collapsed to this
                    // segment's Y, so its pivot already sits at point.getY() and no extra step is
                    // added; the vertical branch below mirrors this.
                    if (isBend(dummy - 1) && kinds[dummy - 2] == KIND_LAST) { }
                    else {
                        Point2 pivotA = new Point2(last.getX(), point.getY());
                        channelSegments.add(new LineSegment(last, pivotA));

                        lengths.add(new Double(Math.abs(last.getX() - point.getX())));
                        last = pivotA;
                    }
                    break;
                case KIND_LAST:
                    if (isBend(dummy - 1) && kinds[dummy - 2] == KIND_FIRST) { }
                    else {
                        Point2 pivotB = new Point2(point.getX(), last.getY());
                        channelSegments.add(new LineSegment(last, pivotB));

                        lengths.add(new Double(Math.abs(last.getY() - point.getY())));
                        last = pivotB;
                    }
                    break;
                default:
                    // bends are routed through the middle of their computed bounds
                    double pos = bounds[dummy].getMid();
                    // The pivot moves along the direction of the segment before the bend: sideways
                    // to the bend's midpoint after a horizontal, up or down after a vertical.
                    boolean started = (kinds[dummy - 1] == KIND_FIRST);
                    Point2 pivot = started ? new Point2(pos, last.getY()) : new Point2(last.getX(), pos);
                    channelSegments.add(new LineSegment(last, pivot));

                    double length = started ? (pos - point.getX()) : (pos - point.getY());
                    lengths.add(new Double(Math.abs(length)));

                    last = pivot;
            }
        }

        // Closes the route at the end of the last original segment, whatever its tag.
        channelSegments.add(new LineSegment(last, segments[segments.length - 1].getEnd()));
        return new BuiltRoute(graph,
                (LineSegment[]) channelSegments.toArray(new LineSegment[channelSegments.size()]),
                lengths,
                direction);
   }

   /**
    * Adapter to make accessible the {@link #buildRoute(FlowDirection)} method from another class.
    */
   static BuiltRoute buildRouteFor(RouteBuilder routeBuilder, FlowDirection flowDirection) {
        return routeBuilder.buildRoute(flowDirection);
    }
    
    /**
     * The given channel segment is not a bend.
     */
    static final byte KIND_FIRST = 0;
    /**
     * The given channel segment is not a bend.
     */
    static final byte KIND_LAST = 1;

    /**
     * The given channel segment is a bend.
     */
    static final byte KIND_BEND_A = 2;

    /**
     * The given channel segment is a bend.
     */
    static final byte KIND_BEND_B = 3;
}
