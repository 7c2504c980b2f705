package diagram.view;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import app.graph.grouping.EditModel;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

/**
 * A lazy walk over a graph's nodes and edges along its grouping hierarchy, the order in which
 * ElementIteratorFactory hands them to painting and hit testing. The walk is a stack of steps
 * (PendingCheck): the top step runs until it has found an element, which waits in the pending
 * queue until next() hands it out, or until it is done and is dropped. `what` selects the
 * elements: nodes with their parts (bits 1, 16, 64) and edges with theirs (2, 4, 8, 32). Elements
 * the steps did not reach come last, in graph order, so each selected element comes exactly once.
 * The steps know the walk's lists under several names; each name below is the same list.
 */
abstract class AbstractHierarchy implements Iterator {
    /**
     * 81 is 1|16|64 and 46 is 2|4|8|32, the node bits and the edge bits of `what`.
     */
    private static final int NODE_PARTS = 81;
    private static final int EDGE_PARTS = 46;

    final Graph2 graph;
    final EditModel tree, hierarchy, grouping, source;
    final int what;
    /** The group node whose content the walk covers; null for the top of the hierarchy. */
    final LayoutNode root;
    /** Elements found and not handed out yet. */
    final ArrayList pending, members, queue;
    /** The steps; the last one runs first. */
    final ArrayList actions, tasks, steps, behaviors;
    /** Indices of the nodes reached. */
    final BitSet visited, marked, lastIndex;
    /**
     * The set compares by reference, not equals, and child walks share it, so an element found by
     * any walk is handed out once.
     */
    private final Set<Object> emitted;
    private boolean started;
    private Iterator<Object> rest;

    AbstractHierarchy(Graph2 graph, EditModel model, int what) {
        this.graph = graph;
        this.tree = this.hierarchy = this.grouping = this.source = model;
        this.what = what;
        this.root = model != null ? model.getNodeForGraph(graph) : null;
        // These names are one list, so anything a step adds under any of them shows up in pending.
        this.pending = this.members = this.queue = new ArrayList();
        this.actions = this.tasks = this.steps = this.behaviors = new ArrayList();
        this.visited = this.marked = this.lastIndex = new BitSet();
        this.emitted = Collections.newSetFromMap(new IdentityHashMap<>());
    }

    /** A walk over the content of a group node that shares the parent walk's lists. */
    AbstractHierarchy(AbstractHierarchy parent, LayoutNode root) {
        this.graph = parent.graph;
        this.tree = this.hierarchy = this.grouping = this.source = parent.tree;
        this.what = parent.what;
        this.root = root;
        this.pending = this.members = this.queue = parent.pending;
        this.actions = this.tasks = this.steps = this.behaviors = parent.actions;
        this.visited = this.marked = this.lastIndex = parent.visited;
        this.emitted = parent.emitted;
    }

    /** Puts the first step on the stack. */
    abstract void registerBehavior();

    static LayoutNode root(AbstractHierarchy h) { return h.root; }
    static LayoutNode rootOf(AbstractHierarchy h) { return h.root; }
    static LayoutNode getRoot(AbstractHierarchy h) { return h.root; }

    void collect(LayoutNode node) {
        // A node goes to pending only the first time it is found, and only if `what` selects some
        // node bit.
        if ((what & NODE_PARTS) != 0 && emitted.add(node)) pending.add(node);
    }

    void group(LayoutNode node) {
        collect(node);
    }

    void collect(LayoutEdge edge) {
        if ((what & EDGE_PARTS) != 0 && emitted.add(edge)) pending.add(edge);
    }

    void process(LayoutEdge edge) {
        collect(edge);
    }

    void addEdge(LayoutEdge edge) {
        collect(edge);
    }

    public boolean hasNext() {
        if (!started) {
            started = true;
            // The first step goes on the stack lazily, on the first call to hasNext or next.
            registerBehavior();
        }
        // Steps run until one finds an element or none are left.
        while (pending.isEmpty() && !actions.isEmpty()) {
            PendingCheck top = (PendingCheck) actions.get(actions.size() - 1);
            // proceed returns true when its step is done; the step is searched for from the top,
            // because it may have pushed new steps above itself.
            if (top.proceed()) {
                for (int i = actions.size() - 1; i >= 0; i--) {
                    if (actions.get(i) == top) {
                        actions.remove(i);
                        break;
                    }
                }
            }
        }
        // Once the steps are done, the remaining elements follow in graph order, nodes before
        // edges, skipping any already handed out.
        if (pending.isEmpty()) {
            if (rest == null) {
                // This list is built once and is a snapshot of the graph taken at that moment.
                ArrayList<Object> all = new ArrayList<>();
                for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) all.add(nc.current());
                for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) all.add(ec.current());
                rest = all.iterator();
            }
            while (pending.isEmpty() && rest.hasNext()) {
                Object o = rest.next();
                if (o instanceof LayoutNode) collect((LayoutNode) o); else collect((LayoutEdge) o);
            }
        }
        return !pending.isEmpty();
    }

    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        // Elements come out in the order they were found.
        return pending.remove(0);
    }
}
