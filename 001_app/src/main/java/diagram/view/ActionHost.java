package diagram.view;

import java.awt.Component;
import java.awt.event.ActionEvent;
import javax.swing.ActionMap;
import javax.swing.SwingUtilities;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

/**
 * The editing actions of a view, by name, and what they share: finding the view an event acts on
 * and aligning the selected nodes.
 */
public class ActionHost {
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
        Object source = e != null ? e.getSource() : null;
        if (source instanceof Canvas) return (Canvas) source;
        if (source instanceof Component) {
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
            Diagram r = graph.getRealizer((LayoutNode) nc.current());
            min = Math.min(min, vertical ? r.getX() : r.getY());
            max = Math.max(max, vertical ? r.getX() + r.getWidth() : r.getY() + r.getHeight());
            count++;
        }
        if (count < 2) return;
        graph.beginEdit();
        try {
            for (NodeCursor nc = graph.selectedNodes(); nc.ok(); nc.next()) {
                Diagram r = graph.getRealizer((LayoutNode) nc.current());
                double size = vertical ? r.getWidth() : r.getHeight();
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

    // --- keyboard navigation (ToolAction2, ProxyAction, PortAction, DispatchAction, CommandAction)

    /** Directions of the navigation actions. */
    public static final byte UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;

    /** The node a move starts from: the first selected node, else none. */
    static LayoutNode focusOf(Graph2 graph) {
        NodeCursor nc = graph.selectedNodes();
        return nc.ok() ? (LayoutNode) nc.current() : null;
    }

    /**
     * The node nearest to from whose centre lies in the direction: its offset along the direction
     * is positive and at least its offset across it. None when no node lies there.
     */
    LayoutNode nearest(Graph2 graph, LayoutNode from, byte direction) {
        Diagram origin = graph.getRealizer(from);
        double x = origin.getCenterX(), y = origin.getCenterY();
        LayoutNode best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            LayoutNode v = (LayoutNode) nc.current();
            if (v == from) continue;
            Diagram r = graph.getRealizer(v);
            double dx = r.getCenterX() - x, dy = r.getCenterY() - y;
            double along = direction == UP ? -dy : direction == DOWN ? dy : direction == LEFT ? -dx : dx;
            double across = direction == UP || direction == DOWN ? Math.abs(dx) : Math.abs(dy);
            if (along <= 0 || along < across) continue;
            double d = distance(x, y, r.getCenterX(), r.getCenterY());
            if (d < bestDistance) {
                bestDistance = d;
                best = v;
            }
        }
        return best;
    }

    /** Moves the selection one node in the direction: the nearest node there becomes the only selected node. */
    void perform(byte direction, Canvas view) {
        step(direction, view, false);
    }

    /** Extends the selection by the nearest node in the direction. */
    void dispatch(byte direction, Canvas view) {
        step(direction, view, true);
    }

    private void step(byte direction, Canvas view, boolean extend) {
        if (view == null) return;
        Graph2 graph = view.getGraph();
        LayoutNode from = focusOf(graph);
        if (from == null) return;
        LayoutNode to = nearest(graph, from, direction);
        if (to == null) return;
        if (!extend) graph.unselectAll();
        graph.setSelected(to, true);
        view.updateView();
    }

    /** Adds the neighbours of every selected node to the selection. */
    void execute(Canvas view) {
        if (view == null) return;
        Graph2 graph = view.getGraph();
        java.util.List<LayoutNode> add = new java.util.ArrayList<>();
        for (NodeCursor nc = graph.selectedNodes(); nc.ok(); nc.next()) {
            for (NodeCursor n = ((LayoutNode) nc.current()).neighbors(); n.ok(); n.next()) {
                add.add((LayoutNode) n.current());
            }
        }
        for (LayoutNode v : add) graph.setSelected(v, true);
        view.updateView();
    }
}
