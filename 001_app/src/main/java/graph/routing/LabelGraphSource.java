/*
 * Answers label, blocked-region and grid queries for a node list from three lookups supplied at
 * construction, each keyed by the list's first node only.
 */
package graph.routing;

import app.chart.labels.LayoutFlags;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import java.util.List;

/**
 * Supplies label bounds, blocked regions and grid spacing
 * for the dummy nodes.
 */
class LabelGraphSource extends LayoutFlags {

    private final Mapping blockedRegions;

    private final GridInfo grid;

    private final Mapping labelInfo;

    LabelGraphSource(Mapping dummy2BlockedRegions, GridInfo gridInfo, Mapping dummy2LabelInfo) {
        this.blockedRegions = dummy2BlockedRegions;
        this.grid = gridInfo;
        this.labelInfo = dummy2LabelInfo;
    }

    /**
     * Returns null when the first node has no label info.
     */
    protected Rect getLabelBounds(TNodeList nodes) {
        final LabelInfo info = findLabelInfo(nodes.firstElement());
        return info == null ? null : info.bounds;
    }

    /**
     * Yields whatever the mapping holds for the first node, possibly null.
     */
    protected List getBlockedRegions(TNodeList nodes) {
        return (List) blockedRegions.get(nodes.firstElement());
    }

    /**
     * Without grid info the margin is 0.
     */
    protected double getGridMargin(TNodeList nodes) {
        return grid == null ? 0 : grid.getSpacing();
    }

    /**
     * A node without label info counts as not visible.
     */
    protected boolean isLabelVisible(TNodeList nodes) {
        final LabelInfo labels = findLabelInfo(nodes.firstElement());
        return labels != null && labels.isVisible();
    }

    private LabelInfo findLabelInfo(LayoutNode node) {
        return (LabelInfo) labelInfo.get(node);
    }
}
