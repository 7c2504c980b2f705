package diagram.view;

import graph.animation.Listener;
import java.awt.geom.Point2D;

/**
 * Animations of a view: {@link #create} moves its centre and zoom linearly to a target. An observer, when set,
 * hears of each zoom change and of the nodes the animations select and deselect.
 */
public class CenterAnimation {
    /** Hears what the view's animations change. */
    public interface Observer {
        void onZoomChanged();

        void onSelect(Diagram node);

        void onDeselect(Diagram node);
    }

    final Canvas view;
    Observer listener;

    public CenterAnimation(final Canvas view) {
        this.view = view;
    }

    public void setListener(final Observer listener) {
        this.listener = listener;
    }

    /** An animation from the view's current zoom and centre to the given ones. */
    public Listener create(final double zoom, final Point2D center, final long duration) {
        return new Listener() {
            private double startZoom;
            private double startX;
            private double startY;

            public void start() {
                // The start values are read when the animation starts, not when it is created, so
                // it begins wherever the view then is.
                this.startZoom = CenterAnimation.this.view.getZoom();
                final Point2D c = CenterAnimation.this.view.getCenter();
                this.startX = c.getX();
                this.startY = c.getY();
            }

            public void update(final double t) {
                // The change is linear: zoom going from 1 to 3 reads 2 at t 0.5, and the centre
                // moves the same way.
                CenterAnimation.this.view.setZoom(this.startZoom + t * (zoom - this.startZoom));
                CenterAnimation.this.view.setCenter(this.startX + t * (center.getX() - this.startX),
                        this.startY + t * (center.getY() - this.startY));
                // The observer hears every frame, not only the last one.
                if (CenterAnimation.this.listener != null) {
                    CenterAnimation.this.listener.onZoomChanged();
                }
            }

            public void stop() {
                // Stopping jumps to the target, so an interrupted animation still ends at the
                // given zoom and centre.
                update(1.0);
            }

            public long getDuration() {
                return duration;
            }
        };
    }

    /** The same animation to a centre given as a library point, for the layout morph. */
    public Listener create(final double zoom, final app.geom.hull.Point2 center, final long duration) {
        // Converts the point and hands everything else to the other overload.
        return create(zoom, new Point2D.Double(center.x, center.y), duration);
    }
}
