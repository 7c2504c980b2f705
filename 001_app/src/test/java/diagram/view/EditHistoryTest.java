package diagram.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import javax.swing.AbstractAction;
import javax.swing.Action;
import org.junit.jupiter.api.Test;

class EditHistoryTest {
    private static Action action() {
        return new AbstractAction() {
            public void actionPerformed(final java.awt.event.ActionEvent e) {
            }
        };
    }

    @Test
    void undoAndRedoOfACreatedNode() {
        final Graph2 g = new Graph2();
        final EditHistory h = new EditHistory();
        // Registered before the edit, so the node creation is recorded.
        g.addGraphListener(h);
        final LayoutNode v = g.createNode();
        h.undo();
        assertNull(v.getGraph());
        assertEquals(0, g.nodeCount());
        h.redo();
        assertSame(g, v.getGraph());
        assertEquals(1, g.nodeCount());
    }

    @Test
    void undoOfARemovedNodeBringsItsEdgesBack() {
        final Graph2 g = new Graph2();
        final LayoutNode a = g.createNode(), b = g.createNode();
        final LayoutEdge e = g.createEdge(a, b);
        final EditHistory h = new EditHistory();
        // Attached after the edge exists, so only the removal is recorded.
        g.addGraphListener(h);
        g.removeNode(b);
        assertEquals(0, g.edgeCount());
        // Removing b took e with it; after two undos both must be back in g.
        h.undo();
        h.undo();
        assertSame(g, b.getGraph());
        assertSame(g, e.getGraph());
        assertEquals(1, g.edgeCount());
    }

    @Test
    void actionsFollowWhatCanBeUndoneAndRedone() {
        final Graph2 g = new Graph2();
        final EditHistory h = new EditHistory();
        g.addGraphListener(h);
        final Action undo = action(), redo = action();
        h.addUndoAction(undo);
        h.addRedoAction(redo);
        assertFalse(undo.isEnabled());
        g.createNode();
        assertTrue(undo.isEnabled());
        h.undo();
        // Action states are refreshed explicitly before they are checked after the undo.
        EditHistory.updateActions(h);
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        // a new edit forgets what could be redone
        g.createNode();
        assertFalse(redo.isEnabled());
    }
}
