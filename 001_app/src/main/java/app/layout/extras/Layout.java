package app.layout.extras;

/**
 * Basic interface for a layout algorithm.
 * An instance of this interface may be able to lay out certain graphs only.
 * This can be tested using the {@link #canLayout(LayoutGraph2)} method.
 */
public interface Layout {

    /**
     * The data provider key for node ids.
     */
    Object NODE_ID_KEY = "y.layout.Layouter.NODE_ID_DPKEY";

    /**
     * The data provider key for edge ids.
     */
    Object EDGE_ID_KEY = "y.layout.Layouter.EDGE_ID_DPKEY";
    /**
     * The data provider key for the selected nodes.
     */
    Object SELECTED_NODES_KEY = "y.layout.Layouter.SELECTED_NODES";
    /**
     * The data provider key for the selected edges.
     */
    Object SELECTED_EDGES_KEY = "y.layout.Layouter.SELECTED_EDGES";
    /**
     * The data provider key for a node's type.
     */
    Object NODE_TYPE_KEY = "y.layout.Layouter.NODE_TYPE_DPKEY";

    /**
     * Checks whether this layout algorithm can be applied to the specified graph.
     *
     * @param graph the graph
     * @return true if this Layout instance can be applied to the specified graph;
     * false otherwise
     */
    boolean canLayout(LayoutGraph2 graph);

    /**
     * Performs the layout algorithm on the specified graph.
     *
     * @param graph the graph
     */
    void doLayout(LayoutGraph2 graph);


    /** Node groups: nodes with the same value belong together. */
    Object GROUP_KEY = "app.layout.extras.Layout.GROUP_KEY";
}
