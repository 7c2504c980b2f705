/*
 * Handles AWT drop-target events that drag diagram nodes onto the canvas view. dragEnter finds the
 * dragged node and converts the pointer to world coordinates. Depending on the controller's
 * moveNodes and groupNodes flags, it puts a copy into the tracker's graph, shows overlays and
 * starts an editor session. dragOver moves the copy and the mover's drawable. drop and dragExit
 * both call reset to remove the overlays and cancel the editor, and a drop that is allowed then
 * hands the node to the controller at a computed position. dragPoint, offset, snapped and
 * draggedNode are set in dragEnter and read by dragOver and drop, so dragEnter must run first in
 * each gesture.
 */
package diagram.view;

import app.geom.hull.Point2;
import app.graph.BooleanValues;
import app.reflect.LayoutNode;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

class DragDropHandler implements DropTargetListener {
    private Diagram draggedNode;
    private Drawable item;
    private Point2D.Double dragPoint;
    /**
     * World position the dragged copy starts from: the copy's center when moving or grouping,
     * otherwise the drag point itself.
     */
    private Point2D.Double offset;
    /**
     * Set from DragController.isSnapActive in dragEnter when the controller is enabled. When true,
     * dragOver gives the mover raw pointer coordinates and drop passes the raw point to applySnap.
     */
    private boolean snapped;
    private OverlayManager session;
    private PaintableHolder tracker;
    private final Bounds mover;
    private final Canvas view;
    private final DragController controller;

    public DragDropHandler(DragController controller, Canvas view) {
        this.controller = controller;
        this.view = view;
        this.dragPoint = new Point2D.Double();
        this.session = new OverlayManager(view);
        this.tracker = new PaintableHolder(this);
        this.mover = controller.getBounds();
        this.item = mover.getDrawable();

        // Registers the tracker, the mover's drawable and the editor's listener with the overlay
        // session, which dragEnter, dragOver and reset refresh.
        session.add(tracker);
        session.add(item);
        session.add(DragController.getEditor(controller).getListener());

        offset = new Point2D.Double();
    }

    public void dragEnter(DropTargetDragEvent event) {
        // Cleared at the start of every gesture, so it stays false when no node is found or the
        // controller is disabled.
        snapped = false;
        Diagram source = (Diagram) DragController.getNodeFinder(controller).findNodeAt(event);

        if (source != null) {
            checkDrag(event);

            Point location = event.getLocation();

            dragPoint.x = view.toWorldX(location.x);
            dragPoint.y = view.toWorldY(location.y);

            if (controller.moveNodes || controller.groupNodes) {
                // place a copy of the dragged node at the drag point in the tracker's graph
                Graph2 graph = tracker.graph;
                graph.clear();
                Diagram copy = source.copy();
                copy.setLocation(dragPoint.x, dragPoint.y);
                LayoutNode node = graph.createNode(copy);
                draggedNode = graph.addNode(node);
                offset.x = draggedNode.getCenterX();
                offset.y = draggedNode.getCenterY();
            } else {
                offset.x = dragPoint.x;
                offset.y = dragPoint.y;
            }

            // The tracker only appears on the canvas when moving; with grouping alone, the copy is
            // used only for the editor session below.
            if (controller.moveNodes) {
                view.add(tracker);
            }
            if (controller.isEnabled()) {
                snapped = DragController.isSnapActive(view);
                if (canAccept()) {
                    mover.move(view, dragPoint.x, dragPoint.y, item);
                    view.remove(item);
                    view.add(item);
                }
            }

            // Reads draggedNode, which is only set in the moveNodes or groupNodes branch above, so
            // that branch has always run here. The editor gets the single copied node at the drag
            // point, with the copy's bounds as a rectangle.
            if (controller.groupNodes) {
                ArrayList<LayoutNode> nodes = new ArrayList<>(1);
                nodes.add(draggedNode.getNode());
                DragController.getEditor(controller).begin(view);
                DragController.getEditor(controller).addNodes(
                        new Point2(dragPoint.x, dragPoint.y),
                        nodes, Collections.EMPTY_LIST, Collections.EMPTY_SET,
                        BooleanValues.of(
                                new Rectangle2D.Double(
                                        draggedNode.getX(), draggedNode.getY(),
                                        draggedNode.getWidth(), draggedNode.getHeight())));
                session.refresh();
            }
        }
    }

    private void checkDrag(DropTargetDragEvent event) {
        if (!DragController.getNodeFinder(controller).canDrag(event)) {
            event.rejectDrag();
        }
    }

    public void drop(DropTargetDropEvent event) {
        final Point location = event.getLocation();
        final double x = view.toWorldX(location.x);
        final double y = view.toWorldY(location.y);
        // Snapping happens before reset, because reset cancels the editor session that does the
        // snapping.
        final Point2 snap = controller.groupNodes ?
                DragController.getEditor(controller).snap(new Point2(x, y)) :
                new Point2(x, y);
        // Runs before the canDrop check, so the overlays are cleared even when the drop is
        // rejected.
        reset();
        if (!DragController.getNodeFinder(controller).canDrop(event)) {
            event.rejectDrop();
            return;
        }
        try {
            event.acceptDrop(event.getDropAction());

            Diagram source = (Diagram) DragController.getNodeFinder(controller).findDropNode(event);
            if (source != null) {
                final double dx;
                final double dy;
                // The node moves by the pointer's snapped displacement from the drag point.
                // Example: offset.x 110, dragPoint.x 100 and snap.x 130 give dx = 110 + 130 - 100
                // = 140.
                if (controller.moveNodes || controller.groupNodes) {
                    dx = offset.x + snap.x - dragPoint.x;
                    dy = offset.y + snap.y - dragPoint.y;
                } else {
                    // Without moving or grouping, offset equalled the drag point, so the raw drop
                    // point is used directly.
                    dx = x;
                    dy = y;
                }
                // Passes null when snapping was not active at dragEnter.
                DragController.applySnap(view, snapped ? new Point2(x, y) : null);
                if (controller.dropNode(view, source, dx, dy)) {
                    event.dropComplete(true);
                    controller.endDrag(view);
                } else {
                    event.dropComplete(false);
                }
            } else {
                event.dropComplete(false);
            }
        } catch (RuntimeException e) {
            event.dropComplete(false);
            throw e;
        }
    }

    /**
     * Shared by drop and dragExit: it removes both overlays and flushes the repaint queue before
     * cancelling any editor session.
     */
    private void reset() {
        view.remove(item);
        view.remove(tracker);
        view.getRepaintQueue().flush();

        if (controller.groupNodes) {
            DragController.getEditor(controller).cancel();
            session.refresh();
        }
    }

    public void dragExit(DropTargetEvent event) {
        reset();
    }

    public void dropActionChanged(DropTargetDragEvent event) {
        checkDrag(event);
    }

    public void dragOver(DropTargetDragEvent event) {
        // The copy made by the last dragEnter; it is null if no copy was created, and then the
        // node is not moved.
        final Diagram source = draggedNode;
        final boolean moveNode = controller.moveNodes && source != null;
        final boolean dropAllowed = canAccept();

        if (moveNode || dropAllowed) {
            final Point location = event.getLocation();
            double worldX = view.toWorldX(location.x);
            double worldY = view.toWorldY(location.y);

            if (moveNode) {
                final Point2 snap = controller.groupNodes ?
                        DragController.getEditor(controller).snap(new Point2(worldX, worldY)) :
                        new Point2(worldX, worldY);
                // With snapping active, the mover keeps the raw pointer coordinates; otherwise it
                // follows the editor-snapped point.
                if (!snapped) {
                    worldX = snap.x;
                    worldY = snap.y;
                }
                source.setLocation(
                        offset.x + snap.x - dragPoint.x,
                        offset.y + snap.y - dragPoint.y);
            }
            if (dropAllowed) {
                mover.move(view, worldX, worldY, item);
            }
            session.refresh();
        }
        // The finder's canDrag is checked on every dragOver, even when nothing moved.
        checkDrag(event);
    }

    private boolean canAccept() {
        return mover.isAccepting();
    }
}
