package diagram.view;

import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;
import app.reflect.Navigable;
import app.reflect.LayoutNodeList;

/**
 * The snapping of one label drag: how far (in view pixels) a label snaps, the view's zoom that turns that into
 * world units, and where the drag started. The snap lines found during the drag are kept until it ends.
 */
public class ResizeHandle {
    private final Canvas view;
    /**
     * The default snap distance is 8 view pixels.
     */
    private double snapDistance = 8;
    private Object style;
    private Point2 start;
    private LabelBinding label;
    private boolean running;

    public ResizeHandle(final Canvas view) {
        this.view = view;
    }

    public void setStyle(final Object style) {
        this.style = style;
    }

    public Object getStyle() {
        return this.style;
    }

    public void start(final Point2 start, final LabelBinding label) {
        this.start = start;
        this.label = label;
        this.running = true;
    }

    public void finish() {
        // The binding is dropped when the drag ends, and the view is updated only if there is one.
        this.running = false;
        this.label = null;
        if (this.view != null) {
            this.view.updateView();
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    /** The snap distance in view pixels. */
    public double getWidth() {
        return this.snapDistance;
    }

    public void setSnapDistance(final double d) {
        this.snapDistance = d;
    }

    /** The view's scale in both directions (1 without a view). */
    public DoublePoint getSize() {
        // The same zoom applies on both axes. Without a view it is 1, so pixels equal world units.
        final double z = this.view != null ? this.view.getZoom() : 1;
        return new DoublePoint(z, z);
    }

    /** The point the chosen candidates agree on (their mean); without candidates, where the drag started. */
    public Point2 transform(final LayoutNodeList candidates, final double angle) {
        double x = 0, y = 0;
        int n = 0;
        for (Navigable it = candidates.cursor(); it.ok(); it.next()) {
            final Object o = it.current();
            // Only AnchorCandidate entries count; other objects are skipped and stay out of the
            // mean.
            if (o instanceof AnchorCandidate) {
                final Point2 p = ((AnchorCandidate) o).getAnchor();
                x += p.getX();
                y += p.getY();
                n++;
            }
        }
        // For example, anchors (0,0) and (10,4) give (5,2). With no candidates before start() is
        // called, the result is null.
        return n > 0 ? new Point2(x / n, y / n) : this.start;
    }
}
