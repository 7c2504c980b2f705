package chart.label.placement;

import app.geom.hull.Constraint;
import app.layout.extras.Binding;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LabelContext;
import app.layout.extras.LayoutFactory;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutOptions;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;

/**
 * Represents an edge label that should receive a slot.
 */
class ArcBinding extends RouteItem {
    /** The edge label */
    EdgeLabelLayout2 ph;

    /**
     * Constructs a new edge label with an index and the given user object.
     *
     * @param index the index
     * @param userObject the edge label
     */
    public ArcBinding(int index, EdgeLabelLayout2 userObject) {
        super(index);
        // Type 1 marks edge labels; NodeBinding uses 0.
        super.type = 1;
        ph = userObject;
    }

    /**
     * Creates the label candidates for this label.
     *
     * @param graph  The graph that contains the edge referenced by this item.
     */
    public void resolve(final LayoutGraph2 graph) {
        LayoutFactory lm = ph.getLabelModel();
        Object s = ph.getModelParameter();
        LayoutEdge e = graph.getEdgeOfPort(ph);

        // A fixed label gets exactly one candidate, placed from the edge path and both end node
        // boxes. It uses the current model parameter, or the model default when none is set.
        if (isFixed()) {
            if (lm == null) {
                // Without a label model, candidates is left unchanged.
                return;
            }

            if (s == null) {
                s = lm.getDefaultParameter();
            }

            LabelContext path = graph.getEdgeLayout(e);
            LayoutBox sourceBox = graph.getBox(e.source());
            LayoutBox targetBox = graph.getBox(e.target());
            Constraint box = lm.getLabelPlacement(ph.getOrientedBox().getSize(), path,
                    sourceBox, targetBox, s);
            LayoutOptions hint = ph.getPlacementHint();
            // The strictness of the placement hint is carried into the single candidate.
            Binding binding = new Binding(box, s, ph, hint.isStrict());
            candidates = new LayoutNodeList();
            candidates.add(binding);

            return;
        }

        // A free label takes every candidate its model produces from the edge bounds and the
        // bounds of both end nodes.
        candidates = lm.getLabelCandidates(ph, graph.getEdgeLayout(e),
                graph.getNodeBounds(e.source()), graph.getNodeBounds(e.target()));
    }

    /**
     * Resets the label's model parameter to the model's default.
     *
     * @see RouteItem#refresh()
     */
    public void refresh() {
        ph.setModelParameter(ph.getLabelModel().getDefaultParameter());
    }

    /**
     * Returns the String representation of the label.
     *
     * @return the String representation of the edge label.
     */
    public String toString() {
        return ph.toString();
    }
}
