/*
 * Orders layout nodes by the y of their boxes, ascending. It also shares static sort state with
 * RightEdgeComparator.
 */
package app.chart.sorting;

import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.graph.ComparatorUtil;

import java.util.Comparator;

class LeftEdgeComparator implements Comparator {

    private final LayoutGraph2 m;

    LeftEdgeComparator(LayoutGraph2 m) {
        this.m = m;
    }

    public int compare(Object node1, Object node2) {
        boolean enabled$   = SortState.passes  != 0;
        LayoutBox aRect = m.boxOf((LayoutNode) node1);
        LayoutBox bRect = m.boxOf((LayoutNode) node2);

        double yA = aRect.getY();
        double yB = bRect.getY();

        int compResult = ComparatorUtil.compare(yA, yB);
        // While SortState.passes is non-zero, each comparison flips the shared Graph2.toggle;
        // RightEdgeComparator reads that flag, so results depend on how often each comparator is
        // called.
        if (enabled$) { Graph2.toggle = !Graph2.toggle;}

        return compResult;
    }
}
