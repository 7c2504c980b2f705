package app.chart.labels;

import app.layout.extras.LayoutGraph2;

/**
 * Action to restore the graph.
 */
interface GraphAction {
	/**
	 * Performs the action.
	 * @param r the graph
	 */
	void apply(LayoutGraph2 r);
}
