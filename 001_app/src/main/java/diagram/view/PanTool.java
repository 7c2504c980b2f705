/*
 * Pans the view. A left drag moves the view center against the mouse by the drag distance divided
 * by the zoom. A right press with no popup set starts a repeating 20 ms timer that drives the pan
 * handler until release; with a popup set, the right press shows it instead. Activation optionally
 * hides the scroll bars, sets the pan cursor and remembers the old policies and cursor, and
 * deactivation puts them back.
 */
package diagram.view;

import app.graph.Logger;
import java.awt.Cursor;
import java.awt.geom.Point2D;
import javax.swing.JScrollPane;
import javax.swing.Timer;

public class PanTool extends CanvasItem {
    private int startX;
    private int startY;
    private double startWorldX;
    private double startWorldY;
    private Timer zoomTimer;
    private PanHandler panHandler;
    private SelectionMouseHandler popup;
    private int savedVerticalPolicy;
    private int savedHorizontalPolicy;
    private Cursor savedCursor;
    private Cursor panCursor;
    private Cursor pressedCursor;
    /**
     * Read only in activate, so a change takes effect at the next activation.
     */
    private boolean hideScrollBars = true;

    public PanTool(ViewContainer viewContainer) {
        super(viewContainer);
        initialize();
    }

    public PanTool() {
        initialize();
    }

    private void initialize() {
        setName("NAVIGATION_MODE");
        setPanCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        setPressedCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        // Built with no view and a zero start point. mousePressedRight and mouseDraggedRight call
        // start with the view before it is used.
        panHandler = new PanHandler(null, 0.0D, 0.0D);
    }

    public void activate(boolean flag) {
        super.activate(flag);
        if (flag) {
            // Saved before the bars are hidden, so deactivation restores the earlier policies.
            // When Diagram.loopFlag is set, activation falls through into the restore below.
            savedVerticalPolicy = view.getVerticalScrollBarPolicy();
            savedHorizontalPolicy = view.getHorizontalScrollBarPolicy();
            savedCursor = view.getCursor();
            if (hideScrollBars) {
                view.setScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            }

            view.setCursor(panCursor);
            view.repaint();
            if ( !Diagram.loopFlag ) {
                return;
            }
        }

        view.setScrollBarPolicy(savedVerticalPolicy, savedHorizontalPolicy);
        view.setCursor(savedCursor);
        view.repaint();
    }

    public boolean isHideScrollBars() {
        return hideScrollBars;
    }

    public void setHideScrollBars(boolean flag) {
        hideScrollBars = flag;
    }

    public SelectionMouseHandler getPopup() {
        return popup;
    }

    public void setPopup(SelectionMouseHandler selectionPopup) {
        Logger.log(this, "setting the popup");
        popup = selectionPopup;
    }

    public void mousePressedLeft(double x, double y) {
        // Drag offsets are measured from this press position against the center at press time, so
        // repeated drag events do not add up.
        startX = mouseX;
        startY = mouseY;
        Point2D point2D = view.getCenter();
        startWorldX = point2D.getX();
        startWorldY = point2D.getY();
        view.setCursor(pressedCursor);
    }

    public void mousePressedRight(double x, double y) {
        if (getPopup() == null) {
            startX = mouseX;
            startY = mouseY;
            panHandler.start(view, x, y);
            // A new timer is made for each press; mouseReleasedRight stops it and clears the
            // field.
            zoomTimer = new Timer(20, panHandler);
            zoomTimer.setCoalesce(true);
            zoomTimer.setDelay(20);
            zoomTimer.setInitialDelay(20);
            zoomTimer.setRepeats(true);
            panHandler.begin();
            zoomTimer.start();
            if ( !Diagram.loopFlag ) {
                return;
            }
        }
        showPopup(getPopup(), popupEvent, null, null);
    }

    public void mouseReleasedRight(double x, double y) {
        // A release with no running timer, or with a popup set, does nothing here.
        if (getPopup() == null && zoomTimer != null) {
            zoomTimer.stop();
            panHandler.end();
            zoomTimer = null;
        }
    }

    public void mouseReleasedLeft(double x, double y) {
        view.setCursor(panCursor);
    }

    public void mouseDraggedLeft(double x, double y) {
        // Example: at zoom 2, dragging 100 pixels right from a center x of 500 sets x to 450, so
        // the content follows the mouse.
        double dx = mouseX - startX;
        double dy = mouseY - startY;
        view.setCenter(startWorldX - dx / view.getZoom(), startWorldY - dy / view.getZoom());
        view.repaint();
    }

    public void mouseDraggedRight(double x, double y) {
        if (panHandler != null) {
            // Each drag event restarts the handler at the press point in world coordinates and
            // moves it by the total screen offset, scaled to world units.
            panHandler.start(view, view.toWorldX(startX), view.toWorldY(startY));
            panHandler.begin();
            panHandler.move((mouseX - startX) / view.getZoom(), (mouseY - startY) / view.getZoom());
        }

    }

    public Cursor getPanCursor() {
        return panCursor;
    }

    public void setPanCursor(Cursor cursor) {
        panCursor = cursor;
    }

    public Cursor getPressedCursor() {
        return pressedCursor;
    }

    public void setPressedCursor(Cursor cursor) {
        pressedCursor = cursor;
    }

    public PanHandler getPanHandler() {
        return panHandler;
    }
}
