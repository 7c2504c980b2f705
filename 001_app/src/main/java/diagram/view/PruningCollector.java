package diagram.view;

import app.reflect.LayoutEdge;

import java.util.ArrayList;
import java.util.BitSet;

/** Collects edges while pruning: the nodes already visited (by index) and the edges collected so far. */
class PruningCollector {
    final BitSet visited = new BitSet();
    final ArrayList pending = new ArrayList();

    void collect(LayoutEdge edge) {
        pending.add(edge);
    }
}
