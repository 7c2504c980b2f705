package diagram.view;

import app.geom.hull.Point2;

/** The mode that drags a point; it keeps where the drag started. */
public class PointMoveMode extends CanvasItem {
    /**
     * Starts at (0, 0), so getOriginal gives that point rather than null before any press.
     */
    private Point2 original = new Point2(0, 0);

    public void mousePressedLeft(double x, double y) {
        original = new Point2(x, y);
    }

    /** Where the drag started. */
    Point2 getOriginal() {
        return original;
    }
}
