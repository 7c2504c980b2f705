package diagram.view;

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import javax.swing.Timer;

/**
 * Each move stores the point and restarts a one-shot timer. Its listener fires only after the
 * pointer has rested for the viewer's click delay.
 */
class InteractionHandler extends CanvasItem {
    private final Timer timer;
    private Point2 lastPoint;
    private final Viewer viewer;

    InteractionHandler(Viewer viewer) {
        this.viewer = viewer;
        this.timer = new Timer(viewer.getClickDelay(), new ModeActionListener(this));
        this.timer.setRepeats(false);
    }

    public void mouseMoved(double x, double y) {
        super.mouseMoved(x, y);
        this.lastPoint = new Point2(x, y);
        this.timer.restart();
    }

    static Point2 getLastPoint(InteractionHandler interactionHandler) {
        return interactionHandler.lastPoint;
    }

    static Viewer getOwner(InteractionHandler interactionHandler) {
        return interactionHandler.viewer;
    }

    static Point2 setLastPoint(InteractionHandler interactionHandler, Point2 point2) {
        interactionHandler.lastPoint = point2;
        return point2;
    }

    /** Where the pointer came to rest: the request the timer answers. */
    static final class Request {
        final double startX;
        final double startY;

        Request(double x, double y) {
            startX = x;
            startY = y;
        }
    }

    /**
     * What the timer does with the thing under the resting pointer: selects it in the viewer's
     * graph, a node (type 2, insert) or an edge or bend (type 1, move), as the viewer's selection
     * kind says, and reports the change to the graph's views.
     */
    static final class Hover {
        final int type;
        private final Graph2 graph;

        Hover(Viewer viewer) {
            this.type = viewer.getSelectionKind() == 1 ? 2 : 1;
            this.graph = viewer.getGraph();
        }

        void startInsert() {
            graph.clearSelection();
        }

        void insert(LayoutNode node) {
            if (node != null) graph.setSelected(node, true);
        }

        void startMove() {
            graph.clearSelection();
        }

        void move(Object target) {
            if (target instanceof LayoutEdge) graph.setSelected((LayoutEdge) target, true);
            else if (target instanceof ControlPoint) ((ControlPoint) target).setSelected(true);
        }

        void commit() {
            graph.updateViews();
        }
    }

    static Request pendingRequest(InteractionHandler h) {
        return h.lastPoint == null ? null : new Request(h.lastPoint.x, h.lastPoint.y);
    }

    static void setPendingRequest(InteractionHandler h, Request request) {
        h.lastPoint = request == null ? null : new Point2(request.startX, request.startY);
    }

    static Hover mode(InteractionHandler h) {
        return new Hover(h.viewer);
    }
}
