package chart.label.placement;

import app.geom.hull.DoublePoint;
import app.layout.extras.LabelLayoutAdapter;
import app.layout.extras.LabelModel;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;

/**
 * Represents a node label which is to be placed.
 */
class NodeBinding extends RouteItem {
    /** the label */
    NodeLabelLayout2 link;

    /**
     * Constructs a new node label with the given index and user object.
     *
     * @param index the index
     * @param userObject the user object
     */
    public NodeBinding(final int index, final NodeLabelLayout2 userObject) {
        super(index);
        // Type 0 marks node labels; ArcBinding uses 1.
        super.type = 0;
        link = userObject;
    }

    /**
     * Creates the label candidates for this label.
     *
     * @param graph  The graph that contains the node referenced by this item.
     *
     * @see RouteItem#resolve(app.layout.extras.LayoutGraph2)
     */
    public void resolve(final LayoutGraph2 graph) {
        LabelModel lm = link.getLabelModel();
        Object s = link.getModelParameter();
        LayoutNode n = graph.getNodeOfPort(link);

        // A fixed label gets exactly one candidate, at its current model parameter or, when none
        // is set, at the model default.
        if (isFixed()) {
            if (lm == null) {
                // Without a label model, candidates is left unchanged.
                return;
            }

            if (s == null) {
                s = lm.getDefaultParameter();
            }

            DoublePoint size = link.getOrientedBox().getSize();
            candidates = new LayoutNodeList();
            candidates.add(new LabelLayoutAdapter(lm.getLabelPlacement(size, graph.getNodeBounds(n), s),
                    s, link, false));

            return;
        }

        // A free label takes every candidate its model produces for the node bounds.
        candidates = lm.getLabelCandidates(link, graph.getNodeBounds(n));
    }

    /**
     * Resets the label's model parameter to the model's default.
     *
     * @see RouteItem#refresh()
     */
    public void refresh() {
        // This changes only the label. Candidates already built by resolve keep their parameters.
        link.setModelParameter(link.getLabelModel()
                .getDefaultParameter());
    }

    /**
     * Returns the String representation of the label.
     *
     * @return the String representation of the node label.
     */
    public String toString() {
        return link.toString();
    }
}
