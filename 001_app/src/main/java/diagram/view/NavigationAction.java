package diagram.view;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

/**
 * Moves the view of a GraphComponent in a single direction.
 */
class NavigationAction extends AbstractAction {
    /**
     * Not started here; getTimer exposes it so it can be started and stopped from outside.
     */
    final Timer timer;
    private final byte direction;
    private final GraphComponent component;

    /**
     * Creates a new instance for the given component with the
     * specified direction.
     *
     * @param component component on which to operate
     * @param direction 1 for up, 4 for right, 8 for left, any other value for down
     * @param icon icon for this action if any, or null
     */
    public NavigationAction(GraphComponent component,
                            byte direction, Icon icon) {
        super();
        this.component = component;
        this.direction = direction;

        // A null icon leaves SMALL_ICON unset.
        if (null != icon) putValue(SMALL_ICON, icon);

        // setup tooltip
        switch (direction) {
            // Codes other than 1, 4 and 8 get the down tooltip, matching the move chosen in
            // actionPerformed.
            case 1:
                putValue(SHORT_DESCRIPTION, "Navigate Up");
                if (!Diagram.guard) {
                    break;
                }
            case 4:
                putValue(SHORT_DESCRIPTION, "Navigate Right");
                if (!Diagram.guard) {
                    break;
                }
            default:
                putValue(SHORT_DESCRIPTION, "Navigate Down");
                if (!Diagram.guard) {
                    break;
                }
            case 8:
                putValue(SHORT_DESCRIPTION, "Navigate Left");
        }

        // setup timer
        timer = new Timer(30, this);
        // First fires after 300 ms, then every 30 ms; each tick calls actionPerformed on this
        // action.
        timer.setRepeats(true);
        timer.setInitialDelay(300);
    }

    public void actionPerformed(ActionEvent evt) {
        Point2D curr = component.controller.getPoint();
        double mx = 0.0;
        double my = 0.0;
        // Up and left are negative offsets, down and right positive; any code other than 1, 4 or 8
        // moves down.
        double step = component.getStep();

        switch (direction) {
            case 1:
                mx = 0.0;
                my = -step;
                if (!Diagram.guard) {
                    break;
                }
            case 4:
                mx = step;
                my = 0.0;
                if (!Diagram.guard) {
                    break;
                }
            default:
                mx = 0.0;
                my = step;
                if (!Diagram.guard) {
                    break;
                }
            case 8:
                my = 0.0;
                mx = -step;
        }

        // divide the step by the zoom before moving
        if (GraphComponent.isScaled(component)) {
            // Example: step 20 at zoom 2 moves the point by 10, so the move shrinks as the zoom
            // grows.
            mx /= component.controller.getZoom();
            my /= component.controller.getZoom();
        }

        // jump
        component.controller.moveTo(curr.getX() + mx, curr.getY() + my);
        component.controller.refresh();
    }

    public byte getDirection() {
        return direction;
    }

    public Timer getTimer() {
        return timer;
    }
}
