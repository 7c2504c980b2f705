/*
 * Scrolls the owner's view by one step on each action event, such as a timer tick, and repaints
 * it. If a mouse event was stored, it then sends that event to the canvas component again as a
 * drag, so drag handling sees the pointer at its new place in the moved view. Other code in the
 * package sets dx, dy and evt between ticks.
 */
package diagram.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

final class AutoScrollListener implements ActionListener
{
    /**
     * Scroll step in screen pixels per tick along x; dy is the same for y. The view moves by the
     * step divided by three times the zoom.
     */
    int dx;
    int dy;
    /**
     * Last mouse event of the drag that is being extended; null means the view only scrolls and no
     * event is sent again.
     */
    MouseEvent evt;
    private final CanvasItem owner;
    
    AutoScrollListener(final CanvasItem owner) {
        this.owner = owner;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        if (this.owner.view != null) {
            final Point2D viewPoint = this.owner.view.getViewPoint();
            final double zoom = this.owner.view.getZoom();
            // Example: dx = 30 at zoom 2 moves the view point by 30 / (2 * 3) = 5 world units, so
            // the same screen step covers less of the world when zoomed in.
            this.owner.view.setViewPoint(viewPoint.getX() + this.dx / (zoom * 3.0), viewPoint.getY() + this.dy / (zoom * 3.0));
            this.owner.view.updateView();
            if (this.evt != null) {
                MouseEvent mouseEvent = null;
                if (!CanvasItem.isLegacyEvents()) {
                    try {
                        // 506 is MouseEvent.MOUSE_DRAGGED. This constructor also copies the button
                        // and takes its timestamp from the action event.
                        mouseEvent = new MouseEvent(this.owner.view.getCanvasComponent(), 506, actionEvent.getWhen(), this.evt.getModifiers(), this.evt.getX(), this.evt.getY(), this.evt.getClickCount(), this.evt.isPopupTrigger(), this.evt.getButton());
                    }
                    catch (LinkageError linkageError) {
                        // The flag lives in CanvasItem and is shared, so once this constructor
                        // fails to link, every later tick goes straight to the constructor without
                        // a button.
                        CanvasItem.setLegacyEvents(true);
                    }
                }
                if (CanvasItem.isLegacyEvents()) {
                    // The fallback event has no button and uses timestamp 0.
                    mouseEvent = new MouseEvent(this.owner.view.getCanvasComponent(), 506, 0L, this.evt.getModifiers(), this.evt.getX(), this.evt.getY(), this.evt.getClickCount(), this.evt.isPopupTrigger());
                }
                this.owner.view.getCanvasComponent().dispatchEvent(mouseEvent);
            }
        }
    }
}
