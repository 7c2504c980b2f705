package diagram.view;

/**
 * A selection change of a graph's nodes, edges, bends or labels, as selection listeners receive it. Label
 * configurations implement it too; they describe no change and keep the answers below.
 */
public interface Selection {
    default Graph2 getGraph() {
        return null;
    }

    /** The node, edge, bend or label whose state changed. */
    default Object getElement() {
        return null;
    }

    default boolean isNodeSelection() {
        return false;
    }

    default boolean isEdgeSelection() {
        return false;
    }
}
