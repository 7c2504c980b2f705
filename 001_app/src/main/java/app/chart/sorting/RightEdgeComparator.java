/*
 * Orders layout nodes by the x of their boxes, ascending. While the shared Graph2.toggle is set,
 * each comparison also adds one to SortState.passes.
 */
package app.chart.sorting;

import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.graph.ComparatorUtil;

import java.util.Comparator;

class RightEdgeComparator implements Comparator {

    private final LayoutGraph2 rect;

    RightEdgeComparator(LayoutGraph2 rect) {
        this.rect = rect;
    }

    public int compare(Object node1, Object node2) {
        // Read into a local variable and written back only when the toggle is set, so a comparison
        // with the toggle off leaves the counter as it was.
        int passes = SortState.passes;
        LayoutBox aRect = rect.boxOf((LayoutNode) node1);
        LayoutBox bRect = rect.boxOf((LayoutNode) node2);

        double xA = aRect.getX();
        double xB = bRect.getX();

        int compResult = ComparatorUtil.compare(xA, xB);

        if (Graph2.toggle) {
            passes++;
            SortState.passes = passes;
        }

        return compResult;
    }
}
