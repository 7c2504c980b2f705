/*
 * Orders placement slots along one axis by the leading edge of their bounds: min x when
 * horizontal, min y otherwise. Sizes play no part in the order.
 */
package app.chart.labels;

import app.graph.ComparatorUtil;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

/**
 * Compares two slots by the minimum x or y coordinate of their bounds.
 */
class RectangleCoordComparator implements Comparator {
    private final boolean horizontal;
    private final AreaGroupContext context;

    RectangleCoordComparator(AreaGroupContext context, boolean horizontal) {
        this.context = context;
        this.horizontal = horizontal;
    }

    public int compare(Object o, Object o1) {
        Rectangle2D r2d1 = ((PlacementSlot) o).bounds;
        Rectangle2D r2d2 = ((PlacementSlot) o1).bounds;
        double x1 = horizontal ? r2d1.getMinX() : r2d1.getMinY();
        double x2 = horizontal ? r2d2.getMinX() : r2d2.getMinY();
        return ComparatorUtil.compare(x1, x2);
    }
}
