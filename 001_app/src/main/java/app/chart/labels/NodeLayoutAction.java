package app.chart.labels;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * Restores the layout properties of a node.
 */
class NodeLayoutAction {
	/**
	 * The edge group the node belongs to.
	 */
	private final LayoutEdge group;
	
	/**
	 * The edge group layout.
	 */
	private final EdgeLabelLayout2 factory;
	
	/**
	 * The node.
	 */
	private final LayoutNode node;
	
	/**
	 * Creates a node restore action.
	 * @param layout the edge group layout
	 * @param e the edge group
	 * @param t the node
	 */
	NodeLayoutAction(EdgeLabelLayout2 layout, LayoutEdge e, LayoutNode t) {
		factory = layout;
		group = e;
		node = t;
	}
	
	/**
	 * Restores the node properties.
	 * @param r the graph
	 */
	void run(LayoutGraph2 r) {
		// get the node bounds
		Rect d = r.getRectangle(node);
		
		// remove the node from the graph
		r.removeNode(node);
		
		// build the constraint from the node bounds
		Constraint constraint = factory.createConstraint();
		// The bounds were read before the node was removed from the graph. The constraint is just
		// the outline of those bounds.
		constraint.setFrom(RectOutline.of(d));
		// The parameter combines the constraint with the current layouts of the group edge and
		// both of its end nodes, so those must still be in the graph.
		Object data = factory.getModel().measureLabel(constraint, r.getEdgeLayout(group), r.getNodeLayout(group.source()), r.getNodeLayout(group.target()));
		
		// apply the constraint
		factory.setParameter(data);
	}
	
	/**
	 * Returns the node.
	 * @param a the action
	 * @return the node
	 */
	static LayoutNode getNode(NodeLayoutAction a) {
		return a.node;
	}
	
	/**
	 * Returns the label group.
	 * @param a the action
	 * @return the edge group
	 */
	static LayoutEdge getGroup(NodeLayoutAction a) {
		return a.group;
	}
}
