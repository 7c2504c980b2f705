package app.chart.labels;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

/**
 * Layout that delegates to its owner.
 */
final class LayoutDelegate implements Layout {
	/**
	 * The owner to delegate to.
	 */
	private final ReferenceHolder owner;
	
	/**
	 * Creates a delegating layout.
	 * @param l the owner
	 */
	private LayoutDelegate(ReferenceHolder l) {
		owner = l;
	}
	
	/**
	 * Checks if the layouter can run.
	 * @return always true
	 */
	public boolean canLayout(LayoutGraph2 r) {
		return true;
	}

	/**
	 * Runs the layout.
	 * @param r the graph
	 */
	public void doLayout(LayoutGraph2 r) {
		// All work goes to the owner. canLayout accepts any graph, so no precondition is checked
		// here.
		ReferenceHolder.performLayout(owner, r);
	}
}
