package diagram.view;

import java.util.Iterator;

/** One of a layered view's two layers: what it paints and in which order. */
public interface PortEndpoint {
    /** Edges (bit 1) and nodes (bit 2) of the graph, in painting order. */
    Iterator iterate(Graph2 graph, int kinds);
}
