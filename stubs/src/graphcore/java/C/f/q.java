// Stand-in for the graph library's absent core: the edit mode, the view's default mode. The library's mode hands
// presses, drags and releases on nodes, edges and empty space to child modes (selection box, moves, edge creation,
// resizing); the stand-in keeps only its move-viewport child, which a right drag starts.
package C.f;

import diagram.view.CanvasItem;
import diagram.view.ViewContainer;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class q extends CanvasItem {
    private final CanvasItem moveViewPortMode = new MoveViewPort();
    /** The last mouse event the mode got. */
    protected MouseEvent lastMouseEvent;

    public q() {
    }

    public q(final ViewContainer container) {
        super(container);
    }

    /** Prepares the mode each time it is switched on. */
    public void init() {
    }

    public void activate(final boolean b) {
        super.activate(b);
        if (b) {
            init();
        }
    }

    /** The child mode that moves the view while the right button drags. */
    public CanvasItem getMoveViewPortMode() {
        return this.moveViewPortMode;
    }

    public void mouseDraggedRight(final double x, final double y) {
        showPopup(this.moveViewPortMode, this.lastPressEvent, this.dragEvent, null);
    }

    public void mousePressed(final MouseEvent e) {
        this.lastMouseEvent = e;
        super.mousePressed(e);
    }

    public void mouseReleased(final MouseEvent e) {
        this.lastMouseEvent = e;
        super.mouseReleased(e);
    }

    public void mouseDragged(final MouseEvent e) {
        this.lastMouseEvent = e;
        super.mouseDragged(e);
    }

    public void mouseMoved(final MouseEvent e) {
        this.lastMouseEvent = e;
        super.mouseMoved(e);
    }

    /** Moves the view with the drag until the button is released. */
    private static final class MoveViewPort extends CanvasItem {
        private int lastX, lastY;

        public void mousePressed(final MouseEvent e) {
            this.lastX = e.getX();
            this.lastY = e.getY();
        }

        public void mouseDragged(final MouseEvent e) {
            final Point p = this.view.getViewPoint();
            final double zoom = this.view.getZoom();
            this.view.setViewPoint2D(p.x - (e.getX() - this.lastX) / zoom, p.y - (e.getY() - this.lastY) / zoom);
            this.lastX = e.getX();
            this.lastY = e.getY();
            this.view.repaint();
        }

        public void mouseReleased(final MouseEvent e) {
            reactivateParent();
        }
    }

    // --- what the mode lets the user do (held only: the stand-in edits nothing)
    private boolean nodeCreation = true, edgeCreation = true, bendCreation = true, moveSelection = true, resizeNodes = true,
            movePorts = true, moveLabels = true, moving = true, nodeEditing = true, labelSelection = true, mouseInput = true;

    public void allowNodeCreation(final boolean b) { this.nodeCreation = b; }
    public void allowEdgeCreation(final boolean b) { this.edgeCreation = b; }
    public void allowBendCreation(final boolean b) { this.bendCreation = b; }
    public void allowMoveSelection(final boolean b) { this.moveSelection = b; }
    public void allowResizeNodes(final boolean b) { this.resizeNodes = b; }
    public void allowMovePorts(final boolean b) { this.movePorts = b; }
    public void allowMoveLabels(final boolean b) { this.moveLabels = b; }
    public void allowMoving(final boolean b) { this.moving = b; }
    public void allowNodeEditing(final boolean b) { this.nodeEditing = b; }
    public void allowLabelSelection(final boolean b) { this.labelSelection = b; }
    public void allowMouseInput(final boolean b) { this.mouseInput = b; }
}
