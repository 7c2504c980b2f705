package diagram.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.graph.grouping.EditModel;
import app.reflect.NodeCursor;

/**
 * The nodes of a graph, with their parts, when `what` asks for them (bits 1, 16, 64): in graph
 * order, or with a hierarchy each group before its content; backward in the reverse order.
 */
class LabelIterator implements Iterator {
    private final Iterator nodes;

    LabelIterator(Graph2 graph, int what, boolean forward) {
        // Without a model the nodes come in plain graph order.
        this(graph, null, what, forward);
    }

    LabelIterator(Graph2 graph, EditModel model, int what, boolean forward) {
        List list = new ArrayList();
        // 81 is bits 1, 16 and 64; with none of them set the iterator is empty.
        if ((what & 81) != 0) {
            if (model != null) {
                // With a model only the nodes under the graph's own node are listed, each group
                // before its content.
                for (Iterator it = graph.nodesUnder(model.getNodeForGraph(graph)); it.hasNext(); ) list.add(it.next());
            } else {
                for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) list.add(nc.current());
            }
            // Reversing the copy puts content before its group when walking backward.
            if (!forward) Collections.reverse(list);
        }
        nodes = list.iterator();
    }

    public boolean hasNext() {
        return nodes.hasNext();
    }

    public Object next() {
        return nodes.next();
    }
}
