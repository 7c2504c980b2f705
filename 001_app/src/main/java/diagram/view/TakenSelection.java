package diagram.view;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The elements a SelectionTimer takes from the selection of a view graph: the element an event names (when
 * modifiable) or all nodes ({@link #NODES}) or all edges ({@link #EDGES}) of the graph, handed to listeners on
 * each commit.
 */
public final class TakenSelection {
    public static final int NODES = 1;
    public static final int EDGES = 2;

    final int mode;
    private boolean modifiable;
    private final List<Object> items = new ArrayList<>();
    private final List<java.util.function.Consumer<List<Object>>> listeners = new ArrayList<>();

    TakenSelection(final int mode) {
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

    /**
     * Same as begin: items not yet committed are dropped.
     */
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
        // Listeners get a read-only copy, so clearing the items for the next round leaves what
        // they received intact.
        final List<Object> taken = Collections.unmodifiableList(new ArrayList<>(this.items));
        // Cleared before listeners run, so items a listener adds go into the next commit.
        this.items.clear();
        for (final java.util.function.Consumer<List<Object>> l : this.listeners) {
            l.accept(taken);
        }
    }
}
