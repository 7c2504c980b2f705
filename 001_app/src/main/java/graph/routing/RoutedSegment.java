/*
 * Extends BaseSegment with an owning edge, an optional list of child segments, an offset and a
 * flag. Bounds and route info given to this segment are passed on to every child after the base
 * class handles them; a null list simply stops the forwarding.
 */
package graph.routing;

import app.geom.hull.LineSegment;
import app.layout.extras.FlowDirection;
import app.reflect.LayoutEdge;
import java.util.Iterator;
import java.util.List;

/**
 * Segments which have routes.
 */
public class RoutedSegment extends BaseSegment {

    private final LayoutEdge graph;

    private List segments;

    private double offset;

    private boolean flagged;

    private ItemsProvider routeInfo;

    boolean hasFlaggedSegment;

    /**
     * hasFlaggedSegment is computed once here from the children's flags and is not updated by
     * later changes to them or by setFlagged.
     */
    public RoutedSegment(LayoutEdge graph, int dummy, FlowDirection direction, Bounds bounds, Bounds bounds0, Bounds bounds1, List/*Segment*/ list) {
        super(graph, dummy, direction, bounds, bounds0, bounds1);
        this.graph = graph;
        this.segments = list;
        if (list != null) {
            for (Iterator i = list.iterator(); i.hasNext();) {
                Segment segment = (Segment) i.next();
                if (segment.flagged) {
                    hasFlaggedSegment = true;

                    break;
                }
            }
        }
    }

    /**
     * Leaves the child list null, so getSegmentCount and getSegment throw NullPointerException for
     * segments built this way.
     */
    public RoutedSegment(LayoutEdge graph, int dummy, LineSegment segment) {
        super(graph, dummy, segment);
        this.graph = graph;
    }

    public LayoutEdge getGraph() {
        return graph;
    }

    ItemsProvider getRouteInfo() {
        return routeInfo;
    }

    /**
     * Sets only this field and does not reach the children; propagateRouteInfo is the path that
     * does.
     */
    void setRouteInfo(ItemsProvider provider) {
        this.routeInfo = provider;
    }

    @Override
    void propagateBounds(Bounds bounds) {
        super.propagateBounds(bounds);
        if (segments != null) {
            for (Iterator iterator = segments.iterator(); iterator.hasNext();) {
                Segment segment = (Segment) iterator.next();
                segment.propagateBounds(bounds);
            }
        }
    }

    public int getSegmentCount() {
        return segments.size();
    }

    public Segment getSegment(int dummy) {
        return (Segment) segments.get(dummy);
    }

    @Override
    public void propagateRouteInfo(ItemsProvider provider) {
        super.propagateRouteInfo(provider);
        if (segments != null) {
            for (Iterator iterator = segments.iterator(); iterator.hasNext();) {
                Segment segment = (Segment) iterator.next();
                segment.propagateRouteInfo(provider);
            }
        }
    }

    double getOffset() {
        return offset;
    }

    void setOffset(double offset) {
        this.offset = offset;
    }

    /**
     * Kept apart from hasFlaggedSegment, which reflects the children.
     */
    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean b) {
        flagged = b;
    }
}
