package diagram.view;

import java.awt.geom.Point2D;

/**
 * An overview of a view: wheel events over the overview's surface zoom the view (when the overview's
 * Canvas allows it by its client property "Overview.AllowZooming"), and the view can glide to a
 * point.
 */
public class GraphViewer {
    /** Moves the centre of the controlled view. */
    static final class ViewMover {
        private final Canvas view;

        ViewMover(Canvas view) {
            this.view = view;
        }

        /** The centre of the view, in graph coordinates. */
        Point2D getCurrentPoint() {
            return view.getCenter();
        }

        /** Pixels per graph unit. */
        double getScale() {
            return view.getZoom();
        }

        void setPosition(double x, double y) {
            view.setCenter(x, y);
        }

        void updateView() {
            view.updateView();
        }
    }

    /** The view the overview controls. */
    final Canvas canvas;
    final ViewMover mouseHandler;
    private final OverviewCanvas component;
    private final PointAnimator animator;

    public GraphViewer(Canvas controlled, OverviewCanvas component) {
        this.canvas = controlled;
        this.component = component;
        this.mouseHandler = new ViewMover(controlled);
        // Built after canvas and mouseHandler are assigned, since it is given this viewer.
        this.animator = new PointAnimator(this);
        new MouseWheelZoomListener(this);
    }

    /** The overview's surface. */
    public OverviewCanvas getComponent() {
        return component;
    }

    public Canvas getView() {
        return canvas;
    }

    /** Lets the view's centre glide to the point, a quarter of the rest at each step. */
    public void glideTo(double x, double y) {
        // With 0.25 a point 100 units away is closed in on by 25, then 18.75, and so on, never
        // overshooting.
        animator.animateTo(x, y, 0.25);
    }

    /** The view changed its zoom or centre: the overview repaints the part it marks as seen. */
    void refresh(Canvas view) {
        component.repaint();
    }
}
