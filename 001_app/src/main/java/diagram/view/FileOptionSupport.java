package diagram.view;

import app.graph.grouping.EditModel;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a graph's nodes breadth first along the edges that are processed: every node is returned once, first the
 * ones reached through processed edges, then the rest in graph order.
 */
class FileOptionSupport implements Iterator {
    final BitSet visited = new BitSet();
    final ArrayList pending = new ArrayList();
    private final Graph2 graph;
    private final EditModel model;
    private final int what;
    private NodeCursor rest;

    FileOptionSupport(Graph2 graph, EditModel model, int what) {
        this.graph = graph;
        this.model = model;
        this.what = what;
        this.rest = graph.nodes();
    }

    /** Queues the edge's target when it was not visited yet. */
    void process(LayoutEdge edge) {
        LayoutNode t = edge.target();
        if (!visited.get(t.getIndex())) {
            pending.add(t);
        }
    }

    public boolean hasNext() {
        while (!pending.isEmpty() && visited.get(((LayoutNode) pending.get(0)).getIndex())) {
            pending.remove(0);
        }
        while (pending.isEmpty() && rest.ok() && visited.get(((LayoutNode) rest.current()).getIndex())) {
            rest.next();
        }
        return !pending.isEmpty() || rest.ok();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        LayoutNode v;
        if (!pending.isEmpty()) {
            v = (LayoutNode) pending.remove(0);
        } else {
            v = (LayoutNode) rest.current();
            rest.next();
        }
        visited.set(v.getIndex());
        return v;
    }
}
