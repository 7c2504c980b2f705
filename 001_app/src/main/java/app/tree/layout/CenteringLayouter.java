/*
 * Runs a LabelLayouter over a graph, then shifts the nodes back so the center of their bounding
 * box is where it was before that layout ran. The centered flag only chooses the placement value
 * handed to the inner layouter.
 */
package app.tree.layout;

import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.layout.transform.LabelLayouter;

import java.awt.geom.Rectangle2D;

class CenteringLayouter extends GroupLayoutBase {
    private final LabelLayouter centeringLayout = new LabelLayouter();
    private boolean centered;

    public boolean isCentered() {
        return this.centered;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    protected void layoutGraph(LayoutGraph2 graph) {
        Point2 originalCenter = getCenter(graph);
        // Placement is 0 when centered is set and 1 otherwise.
        this.centeringLayout.setPlacement(this.centered ? 0 : 1);
        this.centeringLayout.doLayout(graph);
        Point2 currentCenter = getCenter(graph);
        // The move is skipped only when both center coordinates match exactly. For example, a
        // center that drifted from (10, 10) to (14, 7) gives a shift of (-4, 3).
        if (originalCenter.x != currentCenter.x || originalCenter.y != currentCenter.y) {
            LayoutUtils.moveSubgraph(graph, graph.nodeCursor(),
                    originalCenter.x - currentCenter.x, originalCenter.y - currentCenter.y);
        }
    }

    private static Point2 getCenter(LayoutGraph2 graph) {
        Rectangle2D bounds = LayoutUtils.boundsOf(graph, graph.nodeCursor());
        return new Point2(bounds.getCenterX(), bounds.getCenterY());
    }
}
