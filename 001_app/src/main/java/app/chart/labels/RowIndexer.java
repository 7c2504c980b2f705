package app.chart.labels;

import app.layout.rows.Element;
import app.chart.hierarchy.model.Layer;
import app.layout.rows.Policy;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Link;

/**
 * Interface for a layout element with modifiable owner, index, policy and node.
 */
interface RowIndexer extends Element {
	/**
	 * Modifies the host.
	 * @param a the owner
	 */
	void setOwner(Layer a);
	
	/**
	 * Modifies the start index.
	 * @param a the start index
	 */
	void setIndex(int a);
	
	/**
	 * Modifies the policy.
	 * @param a policy to modify
	 */
	void setPolicy(Policy a);
	
	/**
	 * Modifies the node to handle.
	 * @param t the node to handle
	 */
	void setNode(LayoutNode t);
	
	/**
	 * Modifies the border geometry.
	 * @param l the border geometry
	 */
	void setBorder(Link l);
	
	/**
	 * Returns the border geometry.
	 * @param e the border to describe
	 * @return the border geometry
	 */
	Link findBorder(LayoutEdge e);

	/** The row (layer) the node lies in, as Row sets it. */
	default void setLayer(Layer a) { setOwner(a); }

	/** The node's slot in its row, as Row sets it. */
	default void setPosition(int a) { setIndex(a); }
}
