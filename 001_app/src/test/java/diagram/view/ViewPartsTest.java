package diagram.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.NetworkConfig;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.awt.geom.PathIterator;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import org.junit.jupiter.api.Test;

/** The view parts written for the tree: path segments, history visitors, copy reports, text editor. */
class ViewPartsTest {

    @Test
    void windingPathIteratorWalksTheSegmentChain() {
        LineSegment2 start = new LineSegment2();
        start.segmentType = (byte) PathIterator.SEG_MOVETO;
        start.x = 1;
        start.y = 2;
        QuadSegment quad = new QuadSegment();
        quad.ctrlX = 3;
        quad.ctrlY = 4;
        quad.endX = 5;
        quad.endY = 6;
        start.next = quad;

        WindingPathIterator it = new WindingPathIterator(start, PathIterator.WIND_NON_ZERO);
        double[] c = new double[6];
        assertFalse(it.isDone());
        assertEquals(PathIterator.SEG_MOVETO, it.currentSegment(c));
        assertEquals(1, c[0]);
        assertEquals(2, c[1]);
        it.next();
        float[] f = new float[6];
        assertEquals(PathIterator.SEG_QUADTO, it.currentSegment(f));
        assertArrayEquals(new float[] {3, 4, 5, 6}, new float[] {f[0], f[1], f[2], f[3]});
        it.next();
        assertTrue(it.isDone());
        assertEquals(PathIterator.WIND_NON_ZERO, it.getWindingRule());
    }

    @Test
    void detachVisitorUndoesWhatTheHistoryVisitorAttached() {
        app.reflect.Graph2 g = new app.reflect.Graph2();
        EditHistory h = new EditHistory();
        new HistoryVisitor(h).visitItem(g);
        g.createNode();
        assertTrue(h.canUndo());
        h.undo();
        assertFalse(h.canUndo());

        new NodeDetachVisitor(h).visitItem(g);
        g.createNode();
        assertFalse(h.canUndo());
    }

    /** Copies nothing itself; records what it was asked. */
    private static final class Recording implements NetworkConfig {
        final List<String> calls = new ArrayList<>();

        public app.reflect.Graph2 create() {
            calls.add("create");
            return new app.reflect.Graph2();
        }

        public LayoutNode copyNode(app.reflect.Graph2 target, LayoutNode node) {
            calls.add("node");
            return target.createNode();
        }

        public LayoutEdge copyEdge(app.reflect.Graph2 target, LayoutNode s, LayoutNode t, LayoutEdge edge) {
            calls.add("edge");
            return target.createEdge(s, t);
        }

        public void copy(app.reflect.Graph2 source, app.reflect.Graph2 target) {
            calls.add("copy");
        }

        public void copy(app.reflect.Graph2 source, app.reflect.Graph2 target, Map nodeMap, Map edgeMap) {
            calls.add("copy-maps");
        }
    }

    @Test
    void networkEditorLearnsTheMapsOfAFinishedCopy() {
        NetworkEditor editor = new NetworkEditor();
        Recording inner = new Recording();
        NetworkConfig factory = editor.wrap(inner);
        app.reflect.Graph2 source = new app.reflect.Graph2();
        LayoutNode a = source.createNode();
        app.reflect.Graph2 target = factory.create();
        LayoutNode copy = factory.copyNode(target, a);
        assertNull(editor.getLastSource());

        Map nodeMap = new HashMap();
        nodeMap.put(a, copy);
        factory.copy(source, target, nodeMap, new HashMap());
        assertSame(source, editor.getLastSource());
        assertSame(copy, editor.copyOf(a));
        assertEquals(List.of("create", "node", "copy-maps"), inner.calls);
    }

    @Test
    void delegatingFactoryCopiesElementsThroughItsOwner() {
        List<String> owned = new ArrayList<>();
        OuterFactory owner = new OuterFactory() {
            protected LayoutNode resolveNodeType(app.reflect.Graph2 target, LayoutNode node) {
                owned.add("node");
                return target.createNode();
            }

            protected LayoutEdge resolveValue(app.reflect.Graph2 target, LayoutNode s, LayoutNode t, LayoutEdge edge) {
                owned.add("edge");
                return target.createEdge(s, t);
            }
        };
        Recording inner = new Recording();
        NetworkConfig factory = owner.wrap(inner);
        app.reflect.Graph2 target = factory.create();
        LayoutNode s = factory.copyNode(target, null), t = factory.copyNode(target, null);
        factory.copyEdge(target, s, t, null);
        factory.copy(new app.reflect.Graph2(), target);
        assertEquals(List.of("node", "node", "edge"), owned);
        assertEquals(List.of("create", "copy"), inner.calls);
    }

    @Test
    void editControllerHandsOnlyCommittedText() {
        JPanel host = new JPanel(null);
        EditController controller = new EditController(host);
        List<PropertyChangeEvent> events = new ArrayList<>();

        JTextArea area = controller.open("old", 5, 7, events::add, true);
        assertTrue(controller.isEditing());
        assertSame(host, area.getParent());
        assertEquals(5, area.getX());
        area.setText("new");
        controller.finishEdit(true);
        assertFalse(controller.isEditing());
        assertNull(area.getParent());
        assertEquals(1, events.size());
        assertEquals("old", events.get(0).getOldValue());
        assertEquals("new", events.get(0).getNewValue());

        controller.open("again", 0, 0, events::add, false).setText("dropped");
        controller.finishEdit(false);
        assertEquals(1, events.size());
        assertEquals(0, host.getComponentCount());
    }

    @Test
    void temporaryConfigurationIsTakenAndUnregistered() {
        SizedComponent realizer = new SizedComponent();
        Map parts = new HashMap();
        parts.put(HitTest.class, "contains test");
        ConfigRegistry.applyNewConfiguration(realizer, "temp", parts);
        assertEquals("temp", realizer.getConfiguration());
        assertEquals("contains test", realizer.sizing.implementations.get(HitTest.class));
        assertTrue(SizedComponent.getFactory().get("temp").implementations.isEmpty());
    }

    @Test
    void takenSelectionHandsItsItemsOnceAtCommit() {
        TakenSelection model = new TakenSelection(TakenSelection.NODES);
        List<List<Object>> commits = new ArrayList<>();
        model.addListener(commits::add);
        app.reflect.Graph2 g = new app.reflect.Graph2();
        LayoutNode v = g.createNode();
        model.beginNodes();
        model.addNode(v);
        model.commit();
        model.commit();
        assertEquals(List.of(List.of(v), List.of()), commits);
    }
}
