package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.reflect.LayoutNodeList;

/**
 * Makes keys, port bounds and label layouts for an edge between a source and a target node.
 */
public interface LayoutFactory {
	Object createKey();

	Constraint createPortBounds(DoublePoint size, LabelContext context,
			LayoutBox sourceNode, LayoutBox targetNode, Object key);

	LayoutNodeList createEdgeLabelLayout(EdgeLabelLayout2 edgeLabelLayout,
			LabelContext context, LayoutBox sourceNode, LayoutBox targetNode);

	Object createNodeLabelLayout(Constraint nodeBounds, LabelContext context,
			LayoutBox sourceNode, LayoutBox targetNode);


	/** The label box for the parameter; the name LabelLayout uses for createPortBounds. */
	default Constraint positionLabel(DoublePoint size, LabelContext context,
			LayoutBox sourceNode, LayoutBox targetNode, Object param) {
		return createPortBounds(size, context, sourceNode, targetNode, param);
	}

	/** The parameter closest to the label box; the name LabelLayout uses for createNodeLabelLayout. */
	default Object measureLabel(Constraint box, LabelContext context,
			LayoutBox sourceNode, LayoutBox targetNode) {
		return createNodeLabelLayout(box, context, sourceNode, targetNode);
	}

	default Object getDefaultKey() {
		return createKey();
	}

	// names the label placement calls the model by
	default Object getDefaultParameter() {
		return createKey();
	}
	default Constraint getLabelPlacement(DoublePoint size, LabelContext context,
			LayoutBox sourceNode, LayoutBox targetNode, Object param) {
		return createPortBounds(size, context, sourceNode, targetNode, param);
	}
	default LayoutNodeList getLabelCandidates(EdgeLabelLayout2 label, LabelContext context,
			LayoutBox sourceNode, LayoutBox targetNode) {
		return createEdgeLabelLayout(label, context, sourceNode, targetNode);
	}

	/** positionLabel as the layout morph calls it, with the point's coordinates as the size. */
	default Constraint getLabelBounds(app.geom.hull.Point2 p, LabelContext context, LayoutBox sourceNode, LayoutBox targetNode, Object param) {
		return positionLabel(new DoublePoint(p.x, p.y), context, sourceNode, targetNode, param);
	}
}
