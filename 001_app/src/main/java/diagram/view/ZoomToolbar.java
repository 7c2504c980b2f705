package diagram.view;

import java.awt.Container;
import java.awt.Dimension;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

/**
 * The zoom controls of a zoomed panel: zoom out, a combo box with "Fit Page", "Fit Width" and
 * percentages (also typed in), and zoom in.
 */
public class ZoomToolbar extends JToolBar {
    private final ZoomModel model;
    private final JComboBox zoomCombo = new JComboBox(new String[] {"Fit Page", "Fit Width", "25%", "50%", "75%", "100%", "150%", "200%", "400%"});

    public ZoomToolbar(ZoomModel model) {
        this.model = model;
        zoomCombo.setEditable(true);
        // Shows the zoom as a percent with one decimal: 1500 tenths gives "150.0%".
        zoomCombo.setSelectedItem(model.getZoomTenths() / 10 + "." + model.getZoomTenths() % 10 + "%");
        zoomCombo.addActionListener(new ZoomComboListener(this));
        add(new ZoomOutAction(model, "Zoom Out"));
        add(zoomCombo);
        add(new ZoomInAction(model, "Zoom In"));
    }

    /** Zooms so the whole panel fits its parent. */
    void onFirstEntry() {
        fit(true);
    }

    /** Zooms so the panel's width fits its parent. */
    void onSecondEntry() {
        fit(false);
    }

    private void fit(boolean page) {
        Container parent = model.getParent();
        Dimension size = model.getPreferredSize();
        // Without a parent or a preferred size, the zoom stays and nothing is divided by zero.
        if (parent == null || size.width <= 0 || size.height <= 0) return;
        // The unzoomed size: a preferred width of 600 at zoom 2 gives 300.
        double w = size.width / model.getZoom(), h = size.height / model.getZoom();
        double zoom = parent.getWidth() / w;
        // For a page the smaller ratio wins: a parent of 800 by 400 and a panel of 400 by 400 give
        // 1.
        if (page) zoom = Math.min(zoom, parent.getHeight() / h);
        // A parent not laid out yet has width 0, so the zoom is left alone.
        if (zoom > 0) model.setZoom(zoom);
    }

    static JComboBox getZoomCombo(ZoomToolbar t) {
        return t.zoomCombo;
    }

    static ZoomModel getZoomModel(ZoomToolbar t) {
        return t.model;
    }
}
