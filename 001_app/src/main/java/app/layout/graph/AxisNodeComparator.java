/*
 * Orders graphs along one axis by the rank GraphBuilder.xRank or GraphBuilder.yRank gives them.
 * The horizontalDirection flag, fixed at construction, picks the axis. The two graphs are ranked
 * in swapped order, so the higher rank sorts first.
 */
package app.layout.graph;

import app.layout.extras.LayoutGraph2;
import app.graph.ComparatorUtil;

import java.util.Comparator;

/**
 * Compares graphs by their position in a certain direction (horizontal or
 * vertical).
 */
class AxisNodeComparator implements Comparator {
    private final boolean horizontalDirection;
    private final GraphBuilder builder;

    AxisNodeComparator(GraphBuilder builder, boolean horizontalDirection) {
        this.builder = builder;
        this.horizontalDirection = horizontalDirection;
    }

    /**
     * Both arguments must be LayoutGraph2 instances; any other object makes the cast throw
     * ClassCastException.
     */
    public int compare(Object o1, Object o2) {
        LayoutGraph2 g1 = (LayoutGraph2)o1;
        LayoutGraph2 g2 = (LayoutGraph2)o2;

        if (horizontalDirection) {
            double r1 = GraphBuilder.xRank(builder, g2);
            double r2 = GraphBuilder.xRank(builder, g1);

            return ComparatorUtil.compare(r1, r2);
        } else {
            double r1 = GraphBuilder.yRank(builder, g2);
            double r2 = GraphBuilder.yRank(builder, g1);

            return ComparatorUtil.compare(r1, r2);
        }
    }
}
