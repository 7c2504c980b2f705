package diagram.view;

import java.awt.Component;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/**
 * Hands the mouse events of a view on to components shown in it: the handlers of the components
 * convert the position and have the event dispatched to the component.
 */
public class FloatingMouseHandler {
    private final Canvas view;

    public FloatingMouseHandler(Canvas view) {
        this.view = view;
    }

    public double toWorldX(int x) {
        return view.toWorldX(x);
    }

    public double toWorldY(int y) {
        return view.toWorldY(y);
    }

    /**
     * Model coordinates are the world coordinates here.
     */
    public double toModelX(int x) {
        return toWorldX(x);
    }

    public double toModelY(int y) {
        return toWorldY(y);
    }

    /** Dispatches a copy of the event to the target at (x, y) in the target's coordinates. */
    public void redispatch(Component target, MouseEvent event, int x, int y, int id) {
        // The copy keeps time, modifiers, click count, popup flag and button; only the source, id
        // and position change.
        MouseEvent copy = new MouseEvent(target, id, event.getWhen(), event.getModifiersEx(), x, y,
                event.getClickCount(), event.isPopupTrigger(), event.getButton());
        target.dispatchEvent(copy);
        // The view is repainted only when the target lies inside it.
        if (SwingUtilities.isDescendingFrom(target, view)) view.repaint();
    }
}
