/*
 * Handles drag-and-drop over one canvas. While the owner has dropping enabled, dragEnter installs
 * the highlighter overlay and records the Diagram2 under the pointer, taken from the owner's mouse
 * handler. dragEnter and dragOver then highlight the node under the pointer, using world
 * coordinates. Whether a drag or drop is accepted is decided separately by the owner's
 * DropTargetHandler. dragExit and drop remove the overlay and clear the recorded diagram, and an
 * accepted drop hands the dropped shape and its world position to the owner.
 */
package diagram.view;

import app.reflect.LayoutNode;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Drop target listener of a canvas. While a drag is over the
 * canvas it highlights the item under the pointer; drops are
 * handed to the owning DragController.
 */
class CanvasDropListener implements DropTargetListener{
    /**
     * Canvas this listener is attached to.
     */
    private final Canvas view;
    /**
     * Overlay that repaints the drop highlight.
     */
    private final OverlayManager dropSupport;
    
    /**
     * Diagram under the pointer when the drag entered, or null.
     */
    private Diagram2 hoverTarget;
    /**
     * The same painter is set on the overlay manager and added to the canvas overlays.
     */
    private final DropHighlighter highlighter;
    private final DragController owner;
    
    public CanvasDropListener(DragController owner, Canvas view){
        this.owner = owner;
        this.view = view;
        // The overlay manager paints through the highlighter, so refresh redraws whatever was last
        // highlighted.
        this.dropSupport = new OverlayManager(view);
        highlighter = new DropHighlighter(this);
        dropSupport.setPainter(highlighter);
    }
    /*
     * @inheritDoc
     */
    public void dragEnter(DropTargetDragEvent e) {
        if(owner.isDropEnabled()) {
            view.removeOverlay(highlighter);
            view.addOverlay(highlighter);            
            MouseEventHandler handler = owner.handlerFor(view);
            if(handler != null) {
                CanvasItem i = handler.currentItem();
                if(i instanceof Diagram2)
                    hoverTarget = (Diagram2)i;
            }
            updateHover(e);
        }
        // Acceptance is checked even when dropping is disabled; isDropEnabled only controls the
        // highlight.
        if(!DragController.dropHandler(owner).acceptDragOver(e))
            e.rejectDrag();
    }
    /*
     * @inheritDoc
     */
    public void dragOver(DropTargetDragEvent e) {
        if(owner.isDropEnabled())
            updateHover(e);
        if(!DragController.dropHandler(owner).acceptDragOver(e))
            e.rejectDrag();
    }
    /*
     * @inheritDoc
     */
    public void dropActionChanged(DropTargetDragEvent e) {}
    /*
     * @inheritDoc
     */
    public void dragExit(DropTargetEvent e) {
        if(owner.isDropEnabled()) {
            // Cleared so the next dragEnter looks up the diagram under the pointer again.
            hoverTarget= null;
            view.removeOverlay(highlighter);
            view.repaintView();            
        }
    }
    /*
     * @inheritDoc
     */
    public void drop(DropTargetDropEvent dtde) {
        if(owner.isDropEnabled()) {
            hoverTarget= null;
            view.removeOverlay(highlighter);
            view.repaintView();            
        }
        if(!DragController.dropHandler(owner).acceptDrop(dtde))
            dtde.rejectDrop();
        else {
            // The drop is accepted with the event's own action before the dropped shape is
            // requested.
            dtde.acceptDrop(dtde.getDropAction());
            BaseShape s = (BaseShape)DragController.dropHandler(owner).dropTargetAt(dtde);
            Point q = dtde.getLocation();
            final double xP = view.toWorldX(q.x),
                yP = view.toWorldY(q.y);
            // dropFinished runs only when the owner reports success; otherwise the drop completes
            // as failed.
            if(owner.dropShape(view, s, xP, yP)) {
                dtde.dropComplete(true);
                owner.dropFinished(view);
            }else
                dtde.dropComplete(false);
        }
    }
    /**
     * Highlights the item under the pointer if it may be dropped on.
     */
    private void updateHover(DropTargetDragEvent e){
        Point q = e.getLocation();
        final double xP = view.toWorldX(q.x),
            yP = view.toWorldY(q.y);
        
        // With no diagram recorded, a hit test on this canvas decides the highlight: the view of
        // the hit node, or none.
        if(hoverTarget == null) {
            EditRequest er = DragController.hitTest(view, xP, yP);
            if(er.hasNode()) {
                highlighter.highlight(view.graphView().viewFor(er.getNode()));
                if(!Diagram.disabled) {
                    dropSupport.refresh();
                    return;
                }
            }
            highlighter.highlight(null);
            if(!Diagram.disabled) {
                dropSupport.refresh();
                return;
            }
            return;
        }
        Diagram2 pProgramView = hoverTarget;
        LayoutNode node;
        // a diagram without a canvas borrows this one for the hit test
        if(pProgramView.canvas == null) {
            pProgramView.canvas = view;
            node = pProgramView.itemAt(xP, yP).getNode();
            // The borrowed canvas is set back to null, so the diagram is not left attached to this
            // view.
            pProgramView.canvas = null;
            if(Diagram.disabled ) node = pProgramView.itemAt(xP, yP).getNode();                       
        }else node = pProgramView.itemAt(xP, yP).getNode();            
        // A null node, or one the diagram refuses as a source at this point, clears the highlight.
        if(node == null ||
           !hoverTarget.acceptSourceNode(node, xP, yP)){
            highlighter.highlight(null);
            if(Diagram.disabled)
                highlighter.highlight(view.graphView().viewFor(node));
        }else
            highlighter.highlight(view.graphView().viewFor(node));      
        dropSupport.refresh();     
    }
    /**
     * Lets other classes in the package read the owner without a public getter.
     */
    static DragController ownerOf(CanvasDropListener listener){
        return listener.owner;
    }
}
