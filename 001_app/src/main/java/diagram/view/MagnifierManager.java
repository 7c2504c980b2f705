package diagram.view;

import app.geom.hull.Point2;

/**
 * A mode that shows a magnifying lens over the view, centred on the mouse pointer.
 */
public class MagnifierManager extends CanvasItem {
    /**
     * One painter for the mode's whole life, so its centre survives deactivation.
     */
    private final MagnifierPainter painter = new MagnifierPainter(this, new Canvas());

    public MagnifierManager() {
        setName("MAGNIFIER");
    }

    public void activate(boolean b) {
        super.activate(b);
        // Without a view nothing is drawn, but super has already recorded the new active state.
        if (view == null) return;
        if (b) view.addDrawable(painter);
        else view.removeDrawable(painter);
        view.repaint();
    }

    public void mouseMoved(double x, double y) {
        painter.setCenter(new Point2(x, y));
        if (view != null) view.repaint();
    }

    public void mouseDraggedLeft(double x, double y) {
        // Dragging moves the lens the same as plain moving.
        mouseMoved(x, y);
    }

    /** The graph of the view the lens magnifies. */
    public Graph2 getGraph() {
        // null while no view is attached.
        return view != null ? view.getGraph() : null;
    }

    static MagnifierPainter getPainter(MagnifierManager m) {
        return m.painter;
    }
}
