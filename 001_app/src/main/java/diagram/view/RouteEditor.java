package diagram.view;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.Timer;

/**
 * Takes the selection of a view graph a moment after it changed: the last selection event waits ({@link #pending})
 * until the timer fires; then the model takes either the element the event names (when it is modifiable) or all
 * nodes (mode {@link Model#NODES}) or all edges (mode {@link Model#EDGES}) of the graph, and commits them to its
 * listeners.
 */
public class RouteEditor implements SelectionListener {
    /** The elements taken, handed to listeners on each commit. */
    public static final class Model {
        public static final int NODES = 1;
        public static final int EDGES = 2;

        final int mode;
        private boolean modifiable;
        private final List<Object> items = new ArrayList<>();
        private final List<java.util.function.Consumer<List<Object>>> listeners = new ArrayList<>();

        Model(final int mode) {
            this.mode = mode;
        }

        public boolean isModifiable() {
            return this.modifiable;
        }

        public void setModifiable(final boolean b) {
            this.modifiable = b;
        }

        public void addListener(final java.util.function.Consumer<List<Object>> l) {
            this.listeners.add(l);
        }

        void begin() {
            this.items.clear();
        }

        void beginNodes() {
            this.items.clear();
        }

        void addNode(final LayoutNode v) {
            this.items.add(v);
        }

        void addEdge(final LayoutEdge e) {
            this.items.add(e);
        }

        void commit() {
            final List<Object> taken = Collections.unmodifiableList(new ArrayList<>(this.items));
            this.items.clear();
            for (final java.util.function.Consumer<List<Object>> l : this.listeners) {
                l.accept(taken);
            }
        }
    }

    Selection pending;
    final Model model;
    private final Timer timer;

    public RouteEditor(final int mode, final int delay) {
        this.model = new Model(mode);
        this.timer = new Timer(delay, new SegmentDragListener(this));
        this.timer.setRepeats(false);
    }

    public Model getModel() {
        return this.model;
    }

    public void onGraph2DSelectionEvent(final Selection event) {
        this.pending = event;
        this.timer.restart();
    }
}
