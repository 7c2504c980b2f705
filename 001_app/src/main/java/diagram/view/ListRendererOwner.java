package diagram.view;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * The nodes and edges of an iterator that `what` asks for: nodes with their parts (bits 1, 16,
 * 64), edges with theirs (2, 4, 8, 32).
 */
class ListRendererOwner implements Iterator {
    private final Iterator items;
    private final int what;
    private Object next;

    ListRendererOwner(Graph2 graph, Iterator items, int what, boolean forward) {
        this.items = items;
        this.what = what;
    }

    public boolean hasNext() {
        // Looks ahead to the next accepted item; null items are skipped, since null marks none
        // found.
        while (next == null && items.hasNext()) {
            Object o = items.next();
            // A node passes with any of bits 1, 16, 64 (81); an edge with any of 2, 4, 8, 32 (46);
            // anything else is skipped.
            if (o instanceof LayoutNode ? (what & 81) != 0 : o instanceof LayoutEdge && (what & 46) != 0) next = o;
        }
        return next != null;
    }

    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        Object o = next;
        // Clearing next lets the following hasNext fetch a fresh item.
        next = null;
        return o;
    }
}
