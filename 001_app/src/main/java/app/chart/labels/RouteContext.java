/*
 * Picks and runs the stage that lays out a partial graph. prepare inspects the graph's edge
 * routes, chooses either a polyline router or a partial layout stage, records the choice as a type
 * code on the data, and prepares that stage. layoutNode then forwards to it. prepare must
 * therefore run before layoutNode, which has no delegate until then.
 */
package app.chart.labels;

import app.geom.hull.LineSegment;
import app.geom.hull.PointPath;
import app.geom.hull.SegmentIterator;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

/**
 * Chooses the stage that handles the graph: a polyline stage if the routes
 * are simple or mostly consist of axis-parallel or diagonal segments,
 * otherwise a partial layout stage.
 */
class RouteContext implements LayouterStage {
    /**
     * Tolerance below which a segment's dx, dy or their difference counts as zero.
     */
    private static final double EPSILON = 0.001;

    private LayouterStage delegate;

    public void prepare(PartialNodeData data) {
        LayoutGraph2 graph = data.getGraph();
        delegate = createRouter(graph, data);
        delegate.prepare(data);
    }

    public Layout getLayout() {
        return null;
    }

    public void layoutNode(PartialNodeData data, ValueReader reader) {
        delegate.layoutNode(data, reader);
    }

    LayouterStage getDelegate() {
        return delegate;
    }

    protected LayouterStage createRouter(LayoutGraph2 graph, PartialNodeData data) {
        // Only edges accepted by the filter built from the route source and target data are
        // judged.
        ValueReader sourceData = graph.getData(LayoutFlags.ROUTE_SOURCE_KEY);
        ValueReader targetData = graph.getData(LayoutFlags.ROUTE_TARGET_KEY);
        EdgeOutsidePartialSetFilter filter = new EdgeOutsidePartialSetFilter(this, sourceData, targetData);
        boolean simple = isSimpleRoute(graph, filter);
        // Type codes: 0 for a simple graph, 4 when the routes pass hasValidPath, and 1 when the
        // partial layout stage takes over. hasValidPath is not evaluated when the graph is simple.
        if (simple || hasValidPath(graph, filter)) {
            data.setCurrentType(simple ? (byte) 0 : (byte) 4);
            return new PolylineEdgeRouter();
        } else {
            data.setCurrentType((byte) 1);
            return new PartialLayoutStage();
        }
    }

    static boolean isSimpleRoute(LayoutGraph2 graph, ValueReader filter) {
        return LayoutUtils.isSimple(graph, filter);
    }

    static boolean hasValidPath(LayoutGraph2 graph, ValueReader filter) {
        boolean useBreak = LayoutFlags.stopAfterFirst;
        int totalPaths = 0;
        int nonAxisAligned = 0;
        int manhattanCount = 0;

        EdgeCursor edges = graph.edges();
        while (edges.valid()) {
            LayoutEdge edge = edges.current();
            if (useBreak) return true;
            // A null filter counts every edge.
            if (filter == null || filter.getBool(edge)) {
                totalPaths++;
                PointPath route = graph.getEdgeRoute(edge);
                // Routes reporting kind 2 are counted separately, because the final test requires
                // regular routes to outnumber them.
                if (route.kind() == 2) manhattanCount++;
                // stays true while every segment is axis-parallel or diagonal
                boolean regular = true;
                SegmentIterator segments = route.segments();
                while (segments.hasNext()) {
                    LineSegment segment = segments.next();
                    double dx = Math.abs(segment.getDx());
                    double dy = Math.abs(segment.getDy());
                    if (useBreak) break;
                    // A segment breaks regularity only when both dx and dy exceed 0.001 and also
                    // differ by more than 0.001. For example, (3,3) is diagonal and (5,0) is
                    // axis-parallel, but (3,1) breaks regularity.
                    if (dx > EPSILON && dy > EPSILON && Math.abs(dx - dy) > EPSILON) {
                        regular = false;
                        if (!useBreak) break;
                    }
                    segments.advance();
                    if (useBreak) break;
                }
                if (regular) nonAxisAligned++;
            }
            edges.advance();
            if (useBreak) break;
        }

        // The result is true when every counted route is regular, which includes a graph with no
        // counted edges. It is also true when regular routes exceed both the kind-2 count and half
        // the total. For example, 10 edges with 6 regular and 2 of kind 2 give 6 > 2 and 6 > 5, so
        // the result is true.
        if (nonAxisAligned == totalPaths ||
            (nonAxisAligned > manhattanCount &&
             nonAxisAligned > 0.5d * totalPaths)) {
            return true;
        }
        return false;
    }
}
