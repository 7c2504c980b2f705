package diagram.view;

import app.geom.hull.Point2;
import javax.swing.Timer;

/**
 * Each move stores the point and restarts a one-shot timer. Its listener fires only after the
 * pointer has rested for the viewer's click delay.
 */
class InteractionHandler extends CanvasItem {
    private final Timer timer;
    private Point2 lastPoint;
    private final Viewer viewer;

    InteractionHandler(Viewer viewer1) {
        this.viewer = viewer1;
        this.timer = new Timer(viewer1.getClickDelay(), new ModeActionListener(this));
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
}
