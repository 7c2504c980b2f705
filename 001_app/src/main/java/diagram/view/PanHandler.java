package diagram.view;

/** Scrolls a view while a pan gesture lasts: start fixes the view and point, move scrolls by world offsets. */
public class PanHandler implements java.awt.event.ActionListener {
    private Canvas view;
    private double startX, startY;
    private java.awt.geom.Point2D startCenter;
    private boolean active;

    public PanHandler(Canvas view, double x, double y) {
        this.view = view;
        this.startX = x;
        this.startY = y;
    }

    public void start(Canvas view, double x, double y) {
        this.view = view;
        this.startX = x;
        this.startY = y;
    }

    public void begin() {
        active = true;
        // The centre at begin is the base for every move; calling begin again takes a new base.
        startCenter = view != null ? view.getCenter() : null;
    }

    public void move(double dx, double dy) {
        // Ignored outside begin and end, or when no view was set at begin.
        if (active && view != null && startCenter != null) {
            // Offsets count from the start centre, not the current one: move(10, 0) twice leaves
            // the centre 10 left of the start, not 20.
            view.setCenter(startCenter.getX() - dx, startCenter.getY() - dy);
        }
    }

    public void end() {
        // Keeps startCenter; moves are ignored until begin runs again.
        active = false;
    }

    /** A tick of the pan timer while the gesture lasts: the view shows the current pan. */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (active && view != null) {
            view.repaint();
        }
    }
}
