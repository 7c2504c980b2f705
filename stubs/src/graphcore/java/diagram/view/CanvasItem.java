// Stand-in for the graph library's absent core: a view mode (a view's mouse handler that sees world coordinates)
package diagram.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import javax.swing.SwingUtilities;

/**
 * Receives the mouse events of the view it is attached to, converts them to world coordinates and hands them to
 * the left/right pressed, released and dragged hooks. A mode can pass control to a child mode and get it back.
 */
public class CanvasItem extends MouseAdapter {
    /** The view the mode is attached to, under the names the modes use. */
    protected Canvas view, canvas, graph, diagram;
    /** The view (screen) position of the last mouse event. */
    protected int mouseX, mouseY;
    /** Its world position. */
    private double worldX, worldY;
    protected MouseEvent lastPressEvent, popupEvent, dragEvent, releaseEvent;
    protected final Point2D.Double referencePoint = new Point2D.Double();
    private String name;
    private boolean active, editing, exclusive = true;
    private CanvasItem parent, child;
    private ViewContainer container;

    public CanvasItem() {
    }

    public CanvasItem(final ViewContainer container) {
        this.container = container;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setActiveView(final Canvas v) {
        this.view = v;
        this.canvas = v;
        this.graph = v;
        this.diagram = v;
    }

    public Graph2 getDiagram() {
        return this.view != null ? this.view.getGraph() : null;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(final boolean b) {
        if (this.active != b) {
            this.active = b;
            activate(b);
        }
    }

    /** Called when the mode is switched on or off. */
    public void activate(final boolean b) {
    }

    public boolean isEditing() {
        return this.editing;
    }

    protected void setEditing(final boolean b) {
        this.editing = b;
    }

    public void setExclusive(final boolean b) {
        this.exclusive = b;
    }

    /** Hands control to a child mode, which first sees the given press, drag and release events. */
    public void showPopup(final CanvasItem mode, final MouseEvent press, final MouseEvent drag, final MouseEvent release) {
        if (mode == null || this.view == null) {
            return;
        }
        this.child = mode;
        mode.parent = this;
        setActive(false);
        this.view.attachMode(mode);
        mode.setActive(true);
        if (press != null) {
            mode.mousePressed(press);
        }
        if (drag != null) {
            mode.mouseDragged(drag);
        }
        if (release != null) {
            mode.mouseReleased(release);
        }
    }

    /** The child mode is done: control returns to the mode that started it. */
    public void reactivateParent() {
        if (this.parent != null && this.view != null) {
            final Canvas v = this.view;
            setActive(false);
            v.detachMode(this);
            this.parent.child = null;
            this.parent.setActive(true);
            this.parent = null;
        }
    }

    /** Rounds to the view's grid when snapping is on. */
    public double sanitizeX(final double x) {
        return snap(x);
    }

    public double sanitizeY(final double y) {
        return snap(y);
    }

    private double snap(final double v) {
        if (this.view == null || !this.view.isSnapEnabled() || this.view.getGridSpacing() <= 0) {
            return v;
        }
        final double s = this.view.getGridSpacing();
        return Math.round(v / s) * s;
    }

    public EditRequest findRequest(final double x, final double y) {
        return this.view.getHitInfo(x, y, -1, true);
    }

    // --- event dispatch in world coordinates

    private boolean track(final MouseEvent e) {
        if (this.view == null || (this.child != null && this.child.isActive())) {
            return false;
        }
        this.mouseX = e.getX();
        this.mouseY = e.getY();
        this.worldX = this.view.toWorldX(e.getX());
        this.worldY = this.view.toWorldY(e.getY());
        this.view.getCurrentPoint().setLocation(this.worldX, this.worldY);
        return true;
    }

    public void mousePressed(final MouseEvent e) {
        this.lastPressEvent = e;
        if (SwingUtilities.isRightMouseButton(e)) {
            this.popupEvent = e;
        }
        if (track(e)) {
            if (SwingUtilities.isRightMouseButton(e)) {
                mousePressedRight(this.worldX, this.worldY);
            } else {
                mousePressedLeft(this.worldX, this.worldY);
            }
        }
    }

    public void mouseReleased(final MouseEvent e) {
        this.releaseEvent = e;
        if (track(e)) {
            if (SwingUtilities.isRightMouseButton(e)) {
                mouseReleasedRight(this.worldX, this.worldY);
            } else {
                mouseReleasedLeft(this.worldX, this.worldY);
            }
        }
    }

    public void mouseDragged(final MouseEvent e) {
        this.dragEvent = e;
        if (track(e)) {
            if (SwingUtilities.isRightMouseButton(e)) {
                mouseDraggedRight(this.worldX, this.worldY);
            } else {
                mouseDraggedLeft(this.worldX, this.worldY);
            }
        }
    }

    public void mouseMoved(final MouseEvent e) {
        if (track(e)) {
            mouseMoved(this.worldX, this.worldY);
        }
    }

    public void mousePressedLeft(final double x, final double y) {
    }

    public void mousePressedRight(final double x, final double y) {
    }

    public void mouseReleasedLeft(final double x, final double y) {
    }

    public void mouseReleasedRight(final double x, final double y) {
    }

    public void mouseDraggedLeft(final double x, final double y) {
    }

    public void mouseDraggedRight(final double x, final double y) {
    }

    public void mouseMoved(final double x, final double y) {
    }

    /** True when the point lies on the view's grid, or when snapping is off. */
    protected boolean isAligned(final Point2D p) {
        return sanitizeX(p.getX()) == p.getX() && sanitizeY(p.getY()) == p.getY();
    }

    /** findRequest under the name InteractionHandler's timer uses. */
    public EditRequest requestAt(final double x, final double y) {
        return findRequest(x, y);
    }

    private static boolean legacyEvents;

    /** Whether mouse events are made without a button (a runtime without that constructor was met). */
    public static boolean isLegacyEvents() {
        return legacyEvents;
    }

    public static void setLegacyEvents(final boolean b) {
        legacyEvents = b;
    }

    // --- names the view modes call

    /** The graph of the view the mode works on. */
    public Graph2 getGraph() {
        return getDiagram();
    }

    public double toWorldX(final int x) {
        return this.view.toWorldX(x);
    }

    public double toWorldY(final int y) {
        return this.view.toWorldY(y);
    }

    /** What lies at the world point. */
    protected EditRequest pickAt(final double x, final double y) {
        return findRequest(x, y);
    }

    public void setLastHitInfo(final EditRequest info) {
    }

    // --- what the graph API's edit modes call

    /** What lies at the point of the mouse event. */
    public EditRequest getHitInfo(final MouseEvent e) {
        return findRequest(this.view.toWorldX(e.getX()), this.view.toWorldY(e.getY()));
    }

    /** Ends the edit in progress: the mode stops editing and hands control back to its parent. */
    public void cancelEditing() throws UnsupportedOperationException {
        setEditing(false);
        reactivateParent();
    }
}
