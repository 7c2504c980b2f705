package app.chart.labels;

import app.layout.extras.Layout;
import app.reflect.ValueReader;

/**
 * Interface for the general process used to map the layout back to the node(s).
 */
interface LayouterStage {
	/**
	 * Prepares the node(s) for layout.
	 * @param a the node to prepare
	 */
	void prepare(PartialNodeData a);
	
	/**
	 * Applies the layout to a node.
	 * @param a the node
	 * @param t the reader to use
	 */
	void layoutNode(PartialNodeData a, ValueReader t);
	
	/**
	 * Returns the layout used.
	 * @return the layout used
	 */
	Layout getLayout();

	// the names the edge label placer calls a stage by
	default void setLayoutState(PartialNodeData a) { prepare(a); }

	default void route(PartialNodeData a, ValueReader t) { layoutNode(a, t); }

	default Layout getStatus() { return getLayout(); }
}
