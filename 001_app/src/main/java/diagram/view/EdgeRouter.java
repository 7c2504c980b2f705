package diagram.view;

import app.reflect.NodeCursor;

/**
 * The mode that drags the selection: while the mouse is dragged the selected nodes and bends move
 * with it (doLayout, with the move since the last step and the mouse position), and on release the
 * move is complete (updateLayout, with the whole move and the mouse position).
 */
public class EdgeRouter extends CanvasItem {
    /**
     * start is the press point; last is the previous drag point.
     */
    private double startX, startY, lastX, lastY;

    public EdgeRouter() {
    }

    public EdgeRouter(ViewContainer view) {
        super(view);
    }

    /** The graph of the view the mode works on. */
    public Graph2 getGraph() {
        return getDiagram();
    }

    public void mousePressedLeft(double x, double y) {
        startX = lastX = x;
        startY = lastY = y;
    }

    public void mouseDraggedLeft(double x, double y) {
        // Each step is the move since the previous event, so the steps add up. Dragging from (0,
        // 0) to (3, 0) and then to (5, 0) moves items by 3 and then 2; a release at (5, 0) reports
        // 5.
        double dx = x - lastX, dy = y - lastY;
        lastX = x;
        lastY = y;
        doLayout(dx, dy, x, y);
    }

    public void mouseReleasedLeft(double x, double y) {
        // Reports the whole move from the press. Here nothing moves again: doLayout has already
        // moved the items.
        updateLayout(x - startX, y - startY, x, y);
    }

    /** Moves the selected nodes and bends by (dx, dy). */
    protected void doLayout(double dx, double dy, double x, double y) {
        Graph2 graph = getGraph();
        // Without a graph nothing moves.
        if (graph == null) return;
        for (NodeCursor nc = graph.selectedNodes(); nc.ok(); nc.next()) {
            graph.getRealizer(nc.current()).moveBy(dx, dy);
        }
        for (Supplier cps = graph.getControlPoints(); cps.ok(); cps.next()) {
            cps.get().moveBy(dx, dy);
        }
        // Without a view the items still move, but no view is updated here.
        if (view != null) view.updateView();
    }

    /** The move is complete: the graph's views show the result. */
    protected void updateLayout(double dx, double dy, double x, double y) {
        Graph2 graph = getGraph();
        if (graph != null) graph.updateViews();
    }
}
