package diagram.view;

import app.reflect.LayoutEdge;

import java.util.ArrayList;
import java.util.BitSet;

/** A traversal over edges: the nodes visited (by index) and the edges still to follow. */
class EdgeScheduler {
    final BitSet visited = new BitSet();
    final ArrayList pending = new ArrayList();

    /** Queues the edge to be followed. */
    void process(LayoutEdge edge) {
        pending.add(edge);
    }
}
