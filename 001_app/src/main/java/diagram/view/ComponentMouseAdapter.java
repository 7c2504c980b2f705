/*
 * Forwards a mouse event to a child component in that component's own coordinates. The handler
 * turns the event position into world coordinates, and the diagram's position is subtracted. The
 * offset of each component on the way up to the target is then subtracted, and the result goes to
 * forwardEvent. Events are dropped while the component is hidden.
 */
package diagram.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class ComponentMouseAdapter extends AbstractMouseHandler {
    private final Diagram offset;
    private final JComponent target;
    private final FloatingMouseHandler handler;

    ComponentMouseAdapter(FloatingMouseHandler floatingMouseHandler, JComponent target, JComponent component, Diagram diagram) {
        super(floatingMouseHandler, component);
        handler = floatingMouseHandler;
        this.target = target;
        this.offset = diagram;
    }

    public void handleMouse(MouseEvent mouseEvent, int i) {
        boolean loopFlag = Diagram.loopFlag;
        // Coordinates start relative to the diagram's origin in world space.
        int ix = (int) (handler.toWorldX(mouseEvent.getX()) - offset.getX());
        int iy = (int) (handler.toWorldY(mouseEvent.getY()) - offset.getY());
        Component component = getComponent();
        if (!component.isVisible()) {
            return;
        }
        // Walk up to the target, converting the coordinates into the component's own space
        Component c = component;
        // The walk ends at the target, whose own offset is not subtracted, or at null when the
        // target is not an ancestor. Only the first case forwards the event.
        while (true) {
            if (c == target || loopFlag) {
                break;
            }
            if (c == null) {
                break;
            }
            ix -= c.getX();
            iy -= c.getY();
            c = c.getParent();
            if (loopFlag) {
                break;
            }
        }
        if (c != null) {
            super.forwardEvent(getComponent(), mouseEvent, ix, iy, i);
        }
    }

    public Cursor getCursor2() {
        return getComponent().getCursor();
    }
}
