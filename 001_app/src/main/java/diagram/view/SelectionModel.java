package diagram.view;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import javax.swing.AbstractAction;
import javax.swing.Action;

import app.reflect.NodeCursor;
import app.reflect.TNodeList;

/**
 * The clipboard of the current view: cut and copy put a copy of the selected nodes, with the edges
 * between them, into the clipboard's own graph, and paste puts a copy of that into the current
 * view's graph at the location the copy action left on the paste action. Listeners hear
 * "selectionEmpty" whenever the current view's selection becomes empty or not.
 */
public class SelectionModel {
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private final Graph2 clipboard = new Graph2();
    /**
     * Emptiness is checked again on every selection change of the attached graph.
     */
    private final SelectionListener selectionListener = e -> updateEmpty();
    private final Action pasteAction = new AbstractAction("Paste") {
        public void actionPerformed(ActionEvent e) {
            paste();
        }
    };
    private EditorHost currentView;
    private final boolean tracking = true;
    /**
     * Starts true, so attaching a view that has a selection fires a change to false.
     */
    private boolean empty = true;

    public SelectionModel(EditorHost view) {
        // The view is set before attaching, so updateEmpty reads the new view's graph.
        setCurrentView(this, view);
        attachView(view);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    /** Whether the current view's selection is empty. */
    public boolean isEmpty() {
        return empty;
    }

    /** The current view's graph. */
    public Graph2 getGraph() {
        return currentView != null ? currentView.getGraph() : null;
    }

    public Action getPasteAction() {
        return pasteAction;
    }

    /** The graph point for the given world coordinates (the view's world is the graph's). */
    public Point2D toGraphPoint(double x, double y) {
        return new Point2D.Double(x, y);
    }

    /** Puts a copy of the nodes, and of the edges between them, into the clipboard. */
    public void copy(Graph2 graph, NodeCursor nodes) {
        // Cleared first so the clipboard holds only this copy.
        clipboard.clear();
        new app.graph.GraphCopier(new GraphCopier()).copy(graph, new TNodeList(nodes).toView(), clipboard);
    }

    /** Copies the nodes into the clipboard before they are removed from the graph. */
    public void removeFrom(Graph2 graph, NodeCursor nodes) {
        copy(graph, nodes);
    }

    private void paste() {
        Graph2 graph = getGraph();
        // There is nothing to paste without a current view or with an empty clipboard.
        if (graph == null || clipboard.nodeCount() == 0) return;
        Object at = pasteAction.getValue("PASTE_LOCATION");
        // The edit is bracketed with try/finally, so endEdit runs even when copying throws.
        graph.beginEdit();
        try {
            TNodeList copies = new app.graph.GraphCopier(new GraphCopier()).copy(clipboard, graph);
            // Without a location, the copies keep the clipboard's coordinates.
            if (at instanceof Point2D) {
                java.awt.geom.Rectangle2D from = app.layout.extras.LayoutUtils.getBounds(clipboard, clipboard.nodes());
                // The copy's top-left lands 20 right of and below the location. For example,
                // clipboard bounds at (100,50) and location (0,0) give dx -80 and dy -30.
                double dx = ((Point2D) at).getX() + 20 - from.getX(), dy = ((Point2D) at).getY() + 20 - from.getY();
                for (NodeCursor nc = copies.toView(); nc.ok(); nc.next()) {
                    graph.getRealizer(nc.current()).moveBy(dx, dy);
                }
            }
            // Only the pasted nodes end up selected.
            graph.clearSelection();
            for (NodeCursor nc = copies.toView(); nc.ok(); nc.next()) graph.setSelected(nc.current(), true);
        } finally {
            graph.endEdit();
        }
        // Views update only after endEdit has closed the edit.
        graph.updateViews();
    }

    void attachView(EditorHost view) {
        if (view == null) return;
        // The view's graph must not be null here.
        view.getGraph().addSelectionListener(selectionListener);
        // Syncs the flag with the new view's selection at once, firing when it differs.
        updateEmpty();
    }

    void detachView(EditorHost view) {
        if (view != null) view.getGraph().removeSelectionListener(selectionListener);
    }

    private void updateEmpty() {
        Graph2 graph = getGraph();
        // A missing graph counts as empty.
        boolean now = graph == null || graph.isSelectionEmpty();
        if (now != empty) {
            empty = now;
            // Fires only on a real change; the old value is always the negation of the new one.
            support.firePropertyChange("selectionEmpty", !now, now);
        }
    }

    static boolean isTracking(SelectionModel m) {
        return m.tracking;
    }

    static EditorHost currentView(SelectionModel m) {
        return m.currentView;
    }

    static void setCurrentView(SelectionModel m, EditorHost view) {
        m.currentView = view;
    }
}
