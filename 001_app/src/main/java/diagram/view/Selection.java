package diagram.view;

/** A change of the selection of a view graph: the element whose selection changed. */
public interface Selection {
    Graph2 getGraph();

    /**
     * The node or edge whose selection changed; the two checks below tell which.
     */
    Object getElement();

    boolean isNodeSelection();

    boolean isEdgeSelection();
}
