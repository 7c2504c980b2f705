/*
 * Static helpers for the per-edge collections of grouping data kept at an edge's source or target
 * end.
 */
package layout.grouping;

import app.geom.hull.Point2;
import app.layout.extras.GroupingData;
import app.layout.extras.GroupingInfo;
import app.layout.extras.LayoutGraph2;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.Collection;

final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Reads the source-key or target-key provider, and returns null when the graph has no such
     * provider.
     */
    public static Collection getEdgeCollection(Graph2 g, LayoutEdge e, boolean source) {
        ValueReader dp = g.getDataProvider(source ? GroupingData.SOURCE_KEY : GroupingData.TARGET_KEY);
        return dp != null ? (Collection) dp.get(e) : null;
    }

    /**
     * Returns a fresh list, so callers can change it without altering the stored collection;
     * returns null when the reader or the edge's entry is missing.
     */
    static Collection copyEdgeCollection(LayoutEdge edge, ValueReader groupingPorts) {
        if (groupingPorts != null) {
            Collection ports = (Collection) groupingPorts.get(edge);
            if (ports != null) {
                return new ArrayList(ports);
            }
        }
        return null;
    }

    static Collection addGroupingData(LayoutGraph2 graph, LayoutEdge edge,
            GroupingInfo gi, Collection groupData, boolean source) {
        if (gi != null) {
            GroupingData gd = GroupingData.of(gi);
            // Fixed grouping info is replaced by data at the edge's current end point, keeping
            // only the side.
            if (gi.isFixed()) {
                Point2 p = source ? graph.getEdgeLayout(edge).getSourcePoint() : graph.getEdgeLayout(edge).getTargetPoint();
                gd = GroupingData.create(p.x, p.y, gd.getSide());
            }
            // The list is created on first use with room for one entry; with null info the given
            // collection comes back unchanged.
            if (groupData == null) {
                groupData = new ArrayList(1);
            }
            groupData.add(gd);
        }
        return groupData;
    }
}
