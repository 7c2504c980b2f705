package app.chart.labels;

import app.chart.labels2.LayoutKeys;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;

/**
 * Helper class for running the actual layout.
 */
class LayoutRunner implements LayouterStage {
	/**
	 * The layout run on the graph.
	 */
	private final LayoutKeys layout = new LayoutKeys();
	
	/**
	 * Does nothing.
	 */
	public void prepare(PartialNodeData a) {
		// do nothing
	}
	
	/**
	 * Runs the layout.
	 */
	public void layoutNode(PartialNodeData a, ValueReader t) {
		LayoutGraph2 r = a.getGraph();
		
		// save the original reader
		ValueReader t0 = r.getReader(LayoutKeys.LABEL_KEY);
		
		// run the layout
		r.addReader(LayoutKeys.LABEL_KEY, t);
		// The given reader is registered only for this run. The key is removed afterwards even
		// when no earlier reader existed, so in that case it ends up unset.
		layout.doLayout(r);
		r.removeReader(LayoutKeys.LABEL_KEY);
		
		// restore original reader, if present
		if(t0 != null)
			r.addReader(LayoutKeys.LABEL_KEY, t0);
	}
	
	/**
	 * Returns the layout used.
	 */
	public Layout getLayout() {
		return layout;
	}
}
