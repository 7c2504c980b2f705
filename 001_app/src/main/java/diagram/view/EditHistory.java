package diagram.view;

import app.reflect.Graph2;
import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import javax.swing.Action;

/**
 * The undo history of the graphs it listens to: each node or edge that is created, removed or put back becomes an
 * edit that can be undone and redone, and so does each recorded state that is itself an edit ({@link Action2}).
 * Undo and redo actions registered with it are enabled while there is something to undo or redo.
 */
public class EditHistory implements GraphListener, BackupListener {
    private final Deque<Action2> undoStack = new ArrayDeque<>();
    private final Deque<Action2> redoStack = new ArrayDeque<>();
    private final List<Action> undoActions = new ArrayList<>();
    private final List<Action> redoActions = new ArrayList<>();
    /**
     * Set while an edit is undone or redone. Graph events that the replay causes then record
     * nothing and do not clear the redo stack.
     */
    private boolean replaying;

    /** Records an edit; what could be redone is forgotten. */
    public void add(final Action2 edit) {
        if (this.replaying) {
            return;
        }
        this.undoStack.push(edit);
        // push adds at the front, so the oldest edits drop off the back. At depth 0 every new edit
        // is dropped at once.
        while (this.undoStack.size() > this.maximumUndoDepth) {
            this.undoStack.removeLast();
        }
        // Any newly recorded edit makes the old redo path invalid.
        this.redoStack.clear();
        updateActions(this);
    }

    public void record(final Object state) {
        // States that are not edits are ignored.
        if (state instanceof Action2) {
            add((Action2) state);
        }
    }

    public void onGraphEvent(final GraphEvent e) {
        final Graph2 g = e.getGraph();
        final Object item = e.getItem();
        switch (e.getType()) {
            // A reinsertion is recorded like a creation: undo removes the element again.
            case Graph2.NODE_CREATION:
            case Graph2.NODE_REINSERTION:
                add(new NodePresence(g, (LayoutNode) item, true));
                break;
            // Only the POST removal events are recorded; the other event types fall to default.
            case Graph2.POST_NODE_REMOVAL:
                add(new NodePresence(g, (LayoutNode) item, false));
                break;
            case Graph2.EDGE_CREATION:
            case Graph2.EDGE_REINSERTION:
                add(new EdgePresence(g, (LayoutEdge) item, true));
                break;
            case Graph2.POST_EDGE_REMOVAL:
                add(new EdgePresence(g, (LayoutEdge) item, false));
                break;
            default:
                break;
        }
    }

    public boolean canUndo() {
        return !this.undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !this.redoStack.isEmpty();
    }

    public void undo() {
        if (this.undoStack.isEmpty()) {
            return;
        }
        final Action2 edit = this.undoStack.pop();
        this.replaying = true;
        // finally clears the flag even if the edit throws.
        try {
            edit.undo();
        } finally {
            this.replaying = false;
        }
        // Moves to the redo stack only after undo returns normally.
        this.redoStack.push(edit);
        updateActions(this);
    }

    public void redo() {
        if (this.redoStack.isEmpty()) {
            return;
        }
        final Action2 edit = this.redoStack.pop();
        this.replaying = true;
        try {
            edit.redo();
        } finally {
            this.replaying = false;
        }
        this.undoStack.push(edit);
        updateActions(this);
    }

    public void addUndoAction(final Action a) {
        this.undoActions.add(a);
        // The action is set at once to match the current stacks.
        a.setEnabled(canUndo());
    }

    public void addRedoAction(final Action a) {
        this.redoActions.add(a);
        a.setEnabled(canRedo());
    }

    /** Enables the registered actions while there is something to undo or redo. */
    static void updateActions(final EditHistory h) {
        for (final Action a : h.undoActions) {
            a.setEnabled(h.canUndo());
        }
        for (final Action a : h.redoActions) {
            a.setEnabled(h.canRedo());
        }
    }

    /** A node that came into the graph (present) or left it. */
    private static final class NodePresence implements Action2 {
        private final Graph2 graph;
        private final LayoutNode node;
        private final boolean present;

        NodePresence(final Graph2 graph, final LayoutNode node, final boolean present) {
            this.graph = graph;
            this.node = node;
            this.present = present;
        }

        public void undo() {
            set(!this.present);
        }

        public void redo() {
            set(this.present);
        }

        private void set(final boolean in) {
            // Acts only when the node's state allows: it is put back only from no graph, and
            // removed only from this graph. Otherwise set does nothing.
            if (in && this.node.getGraph() == null) {
                this.graph.reInsertNode(this.node);
            } else if (!in && this.node.getGraph() == this.graph) {
                this.graph.removeNode(this.node);
            }
        }
    }

    /** An edge that came into the graph (present) or left it. */
    private static final class EdgePresence implements Action2 {
        private final Graph2 graph;
        private final LayoutEdge edge;
        private final boolean present;

        EdgePresence(final Graph2 graph, final LayoutEdge edge, final boolean present) {
            this.graph = graph;
            this.edge = edge;
            this.present = present;
        }

        public void undo() {
            set(!this.present);
        }

        public void redo() {
            set(this.present);
        }

        private void set(final boolean in) {
            // Same rule as for nodes: put back only from no graph, removed only from this graph.
            if (in && this.edge.getGraph() == null) {
                this.graph.reInsertEdge(this.edge);
            } else if (!in && this.edge.getGraph() == this.graph) {
                this.graph.removeEdge(this.edge);
            }
        }
    }

    // --- the view's undo manager as the graph API's wrappers use it (JBGraph2DUndoManager)

    private int maximumUndoDepth = Integer.MAX_VALUE;

    /**
     * Listens to no graph by itself.
     */
    public EditHistory() {
    }

    /** A history of the changes of the view graph. */
    public EditHistory(final diagram.view.Graph2 graph) {
        // Only this constructor registers the history as a listener of a graph.
        graph.addListener(this);
    }

    /** How many edits are kept for undo; at 0 none is recorded. */
    public int getMaximumUndoDepth() {
        return this.maximumUndoDepth;
    }

    public void setMaximumUndoDepth(final int depth) {
        this.maximumUndoDepth = depth;
        // Lowering the depth drops the oldest undo edits at once; the redo stack is kept.
        while (this.undoStack.size() > depth) {
            this.undoStack.removeLast();
        }
        updateActions(this);
    }

    /** An element changed outside the recorded edits: what could be redone no longer fits and is forgotten. */
    public void itemChanged(final Object item) {
        // The undo stack is kept; only redo is dropped.
        this.redoStack.clear();
        updateActions(this);
    }

    /** Records the realizers the nodes have now, so that changing them can be undone. */
    public void backupRealizers(final diagram.view.Graph2 graph, final app.reflect.NodeCursor nodes) {
        // Recorded through add, so nothing is recorded during an undo or redo.
        add(asEdit(new GraphStateEdit(graph, nodes, null, false)));
    }

    /** Records the realizers the edges have now, so that changing them can be undone. */
    public void backupRealizers(final diagram.view.Graph2 graph, final app.reflect.EdgeCursor edges) {
        add(asEdit(new GraphStateEdit(graph, null, edges, false)));
    }

    /**
     * Adapts an Undoable to Action2 by forwarding undo and redo.
     */
    private static Action2 asEdit(final app.reflect.Undoable edit) {
        return new Action2() {
            public void undo() {
                edit.undo();
            }

            public void redo() {
                edit.redo();
            }
        };
    }
}
