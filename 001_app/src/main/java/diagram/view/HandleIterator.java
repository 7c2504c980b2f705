package diagram.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.reflect.EdgeCursor;

/**
 * The edges of a graph, with their parts (bends, labels, ports), when `what` asks for them (bits 2,
 * 4, 8, 32): in graph order, backward in the reverse order.
 */
class HandleIterator implements Iterator {
    private final Iterator edges;

    HandleIterator(Graph2 graph, int what, boolean forward) {
        List list = new ArrayList();
        // 46 is bits 2, 4, 8 and 32; with none of them set the iterator is empty.
        if ((what & 46) != 0) {
            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) list.add(ec.current());
            // Only the copied list is reversed; the graph's own edge order stays untouched.
            if (!forward) Collections.reverse(list);
        }
        edges = list.iterator();
    }

    public boolean hasNext() {
        return edges.hasNext();
    }

    public Object next() {
        return edges.next();
    }
}
