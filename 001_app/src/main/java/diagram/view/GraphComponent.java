package diagram.view;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import graph.animation.CellModel;

/**
 * Navigation controls for a Canvas: direction buttons that scroll it while pressed, zoom buttons, a
 * zoom slider kept in step with the canvas's "Zoom" property, and a fit-content toggle.
 */
public class GraphComponent extends JPanel {
    /** The canvas as the controls move and zoom it. */
    static final class Navigator {
        private final Canvas canvas;

        Navigator(Canvas canvas) {
            this.canvas = canvas;
        }

        /** The canvas, whose property changes tell of zoom and view point changes. */
        Canvas getModel() {
            return canvas;
        }

        double getZoom() {
            return canvas.getZoom();
        }

        void setZoom(double zoom) {
            canvas.setZoom(zoom);
        }

        void refresh() {
            canvas.refresh();
        }

        Point getViewPoint() {
            return canvas.getViewPoint();
        }

        /** The world point at the centre of the canvas. */
        Point2D getPoint() {
            return canvas.getCenter();
        }

        /** Centres the canvas on the world point. */
        void moveTo(double x, double y) {
            canvas.setCenter(x, y);
        }

        /** Zooms and scrolls so the whole graph shows. */
        void fitContent(boolean animate) {
            Rectangle r = canvas.getGraph().getBounds();
            // An empty graph or a canvas not yet laid out would give a zero or infinite zoom, so
            // nothing changes.
            if (r.width <= 0 || r.height <= 0 || canvas.getWidth() <= 0 || canvas.getHeight() <= 0) return;
            // The smaller ratio lets both dimensions fit: a 400x300 canvas and an 800x300 graph
            // give min(0.5, 1) = 0.5.
            double zoom = Math.min(canvas.getWidth() / r.getWidth(), canvas.getHeight() / r.getHeight());
            show(zoom, new Point2D.Double(r.getCenterX(), r.getCenterY()), animate);
        }

        /** Goes back to a zoom and view point (upper left corner) saved before. */
        void restoreView(double zoom, Point2D viewPoint, boolean animate) {
            // Turns the saved upper-left corner into a centre: half the canvas in world units is
            // added, e.g. 400 pixels wide at zoom 2 adds 100.
            show(zoom, new Point2D.Double(viewPoint.getX() + canvas.getWidth() / (2 * zoom),
                    viewPoint.getY() + canvas.getHeight() / (2 * zoom)), animate);
        }

        private void show(double zoom, Point2D center, boolean animate) {
            if (animate) {
                // Zoom and centre change together over a duration of 300 instead of jumping.
                new CellModel(false).animate(new CenterAnimation(canvas).create(zoom, center, 300));
            } else {
                canvas.setZoom(zoom);
                canvas.setCenter(center.getX(), center.getY());
            }
        }
    }

    final Navigator view;
    final Navigator controller;
    private final double minZoom = 0.01;
    private final double maxZoom = 100.0;
    private final double step = 20.0;
    private final boolean scaled = true;
    private boolean syncingZoom;

    public GraphComponent(Canvas canvas) {
        super(new BorderLayout());
        view = new Navigator(canvas);
        // Both fields refer to the same navigator.
        controller = view;

        // Filled row by row: codes 1, 8, 4 and 2 go to the top, left, right and bottom middle
        // cells, the fit toggle to the centre, blank panels to the corners.
        JPanel arrows = new JPanel(new GridLayout(3, 3));
        arrows.add(new JPanel());
        arrows.add(repeating(new NavigationAction(this, (byte) 1, new ArrowIcon2(this, (byte) 1)), null));
        arrows.add(new JPanel());
        arrows.add(repeating(new NavigationAction(this, (byte) 8, new ArrowIcon2(this, (byte) 8)), null));
        arrows.add(new JToggleButton(new FitContentAction(this, new RadioDotIcon(this))));
        arrows.add(repeating(new NavigationAction(this, (byte) 4, new ArrowIcon2(this, (byte) 4)), null));
        arrows.add(new JPanel());
        arrows.add(repeating(new NavigationAction(this, (byte) 2, new ArrowIcon2(this, (byte) 2)), null));
        arrows.add(new JPanel());
        add(arrows, BorderLayout.NORTH);

        // The slider works on 100 times log10 of the zoom, so 0.01 to 100 maps to -200 to 200 and
        // equal zoom factors take equal distances.
        JSlider slider = new JSlider(SwingConstants.VERTICAL, (int) Math.round(100 * Math.log10(minZoom)),
                (int) Math.round(100 * Math.log10(maxZoom)), (int) Math.round(100 * Math.log10(canvas.getZoom())));
        slider.addChangeListener(e -> {
            // The flag is set while the slider drives the canvas, so changes that come back
            // through the Zoom listener do not set the zoom again.
            if (syncingZoom) return;
            syncingZoom = true;
            canvas.setZoom(Math.pow(10, slider.getValue() / 100.0));
            canvas.refresh();
            syncingZoom = false;
        });
        canvas.addPropertyChangeListener("Zoom", new ZoomSliderSync(this, slider));
        ZoomAction in = new ZoomAction(this, 1.2, new ZoomIcon(this, true));
        // Inverse factors, so one step in and one step out return to the same zoom.
        ZoomAction out = new ZoomAction(this, 1 / 1.2, new ZoomIcon(this, false));
        JPanel zoom = new JPanel(new BorderLayout());
        zoom.add(repeating(in, in.zoomTimer), BorderLayout.NORTH);
        zoom.add(slider, BorderLayout.CENTER);
        zoom.add(repeating(out, out.zoomTimer), BorderLayout.SOUTH);
        add(zoom, BorderLayout.CENTER);
    }

    /** A button that performs the action once when clicked and repeats it with the timer while held. */
    private static AbstractButton repeating(javax.swing.Action action, Timer timer) {
        JButton button = new JButton(action);
        // Without a timer the action must be a NavigationAction, or the cast fails.
        Timer t = timer != null ? timer : ((NavigationAction) action).getTimer();
        button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Pressing starts the repeats; the button's own click still runs the action once.
                t.start();
            }

            public void mouseReleased(MouseEvent e) {
                t.stop();
            }
        });
        return button;
    }

    public double getMinZoom() {
        return minZoom;
    }

    public double getMaxZoom() {
        return maxZoom;
    }

    /** How far a direction button scrolls per tick, in view pixels when scaled, else world units. */
    public double getStep() {
        return step;
    }

    static boolean isScaled(GraphComponent c) {
        return c.scaled;
    }

    static boolean isSyncingZoom(GraphComponent c) {
        return c.syncingZoom;
    }

    static void setSyncingZoom(GraphComponent c, boolean syncing) {
        c.syncingZoom = syncing;
    }
}
