package diagram.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.graph.NetworkConfig;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * Base of the selection propagators: from the edges selected in a graph, a subclass works out
 * further nodes and edges (reading values in the context graph, by default the configuration's
 * graph) and selects them.
 */
public abstract class BasePropagator {
    /** Selects the propagated nodes and edges in the graph, in addition to what is selected. */
    final class Selector {
        void select(Collection nodes, Collection edges) {
            // Every selection change is made inside beginEdit and endEdit. The finally ends the
            // edit even when a cast fails, so the graph is never left mid-edit.
            graph.beginEdit();
            try {
                // This only sets selected to true; nothing already selected is cleared.
                for (Iterator it = nodes.iterator(); it.hasNext(); ) graph.setSelected((LayoutNode) it.next(), true);
                for (Iterator it = edges.iterator(); it.hasNext(); ) graph.setSelected((LayoutEdge) it.next(), true);
            } finally {
                graph.endEdit();
            }
        }
    }

    private final Graph2 graph;
    private final Graph2 context;
    /** The edges selected when the propagation started. */
    protected Collection selectedEdges = new ArrayList();
    final Selector Selection2 = new Selector();

    protected BasePropagator(Graph2 graph, NetworkConfig config, Graph2 context) {
        this.graph = graph;
        this.context = context;
    }

    /** Extends the graph's selection from its selected edges. */
    public void propagateSelection() {
        // A fresh list is used on each run, so edges from an earlier run are not carried over. It
        // is filled before propagate runs.
        selectedEdges = new ArrayList();
        for (EdgeCursor ec = graph.selectedEdges(); ec.ok(); ec.next()) selectedEdges.add(ec.current());
        propagate();
    }

    protected abstract void propagate();

    /** The graph whose values the propagation reads. */
    public Graph2 getGraph() {
        // A null context falls back to the graph the selection is made in.
        return context != null ? context : graph;
    }

    /** The edges selected when the propagation started. */
    protected Iterator edgeIterator() {
        return selectedEdges.iterator();
    }
}
