package diagram.view;

import javax.swing.JPanel;

/** A panel shown at a zoom factor; it repaints when the zoom changes. */
public class ZoomModel extends JPanel {
    private double zoom = 1.0;

    public double getZoom() {
        return this.zoom;
    }

    public void setZoom(final double zoom) {
        // Zero, negative and unchanged zooms are ignored, so no needless relayout or repaint
        // happens.
        if (zoom > 0 && zoom != this.zoom) {
            this.zoom = zoom;
            revalidate();
            repaint();
        }
    }

    /** The zoom in tenths of a percent (1000 is 1:1). */
    public int getZoomTenths() {
        // Rounded to the nearest tenth of a percent: 1.5 gives 1500, 0.33333 gives 333.
        return (int) Math.round(this.zoom * 1000);
    }

    public void setZoomTenths(final int tenths) {
        setZoom(tenths / 1000.0);
    }
}
