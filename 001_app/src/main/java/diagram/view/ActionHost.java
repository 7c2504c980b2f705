package diagram.view;

import java.awt.Component;
import java.awt.event.ActionEvent;
import javax.swing.ActionMap;
import javax.swing.SwingUtilities;

import app.reflect.NodeCursor;

/**
 * The editing actions of a view, by name, and what they share: finding the view an event acts on
 * and aligning the selected nodes. What the host does with the events of CommandAction, ProxyAction,
 * DispatchAction, PortAction and ToolAction2 is the absent core's (ActionHostCore, a stand-in).
 */
public class ActionHost extends ActionHostCore {
    public static final Object GROUP = "GROUP_SELECTION";
    public static final Object LABEL = "SELECT_NODES";
    public static final Object SELECT_MATCHING = "SELECT_MATCHING";
    /** Names the host's component may bind actions to for opening and toggling a group node. */
    public static final Object EXPAND = "EXPAND_GROUP";
    public static final Object TOGGLE = "TOGGLE_GROUP";

    private final Canvas view;
    private ActionMap actions;

    public ActionHost(Canvas view) {
        this.view = view;
    }

    /** The actions by name, created on first use. */
    public ActionMap getActions() {
        // The map is made once; later calls return the same map, so actions put into it stay.
        if (actions == null) {
            actions = new ActionMap();
            actions.put(GROUP, new GroupAction(view));
            actions.put(LABEL, new SelectionAction(view));
            actions.put(SELECT_MATCHING, new SelectMatchingAction(view));
        }
        return actions;
    }

    /** The view of the event: its source, or the view enclosing the source; else fallback. */
    public static Canvas findView(ActionEvent e, Canvas fallback) {
        // A null event, or one with no source, gives the fallback.
        Object source = e != null ? e.getSource() : null;
        if (source instanceof Canvas) return (Canvas) source;
        if (source instanceof Component) {
            // This is the nearest Canvas that encloses the source component.
            Canvas c = (Canvas) SwingUtilities.getAncestorOfClass(Canvas.class, (Component) source);
            if (c != null) return c;
        }
        return fallback;
    }

    Canvas viewOf(ActionEvent e) {
        return findView(e, view);
    }

    /**
     * Lines the selected nodes up: vertical aligns their x, else their y; mode 0 to the smallest
     * left (top) side, 1 to the centre of their bounds, 2 to the largest right (bottom) side.
     */
    void align(Canvas view, boolean vertical, byte mode) {
        if (view == null) return;
        Graph2 graph = view.getGraph();
        double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
        int count = 0;
        for (NodeCursor nc = graph.selectedNodes(); nc.ok(); nc.next()) {
            Diagram r = graph.getRealizer(nc.current());
            // The bounds span every selected node: the smallest left (top) side and the largest
            // right (bottom) side.
            min = Math.min(min, vertical ? r.getX() : r.getY());
            max = Math.max(max, vertical ? r.getX() + r.getWidth() : r.getY() + r.getHeight());
            count++;
        }
        // With fewer than two selected nodes there is nothing to line up, and nothing changes.
        if (count < 2) return;
        graph.beginEdit();
        try {
            for (NodeCursor nc = graph.selectedNodes(); nc.ok(); nc.next()) {
                Diagram r = graph.getRealizer(nc.current());
                double size = vertical ? r.getWidth() : r.getHeight();
                // Example: with min 0, max 100 and size 20, mode 0 puts the node at 0, mode 1 at
                // 40 and mode 2 at 80; any mode other than 0 or 1 acts as 2.
                double at = mode == 0 ? min : mode == 1 ? (min + max - size) / 2 : max - size;
                if (vertical) r.setLocation(at, r.getY()); else r.setLocation(r.getX(), at);
            }
        } finally {
            graph.endEdit();
        }
        view.updateView();
    }

    double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }
}
