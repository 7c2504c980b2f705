package app.chart.labels;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import java.awt.geom.Rectangle2D;
import java.util.List;
import layout.grouping.BoundsProvider;

/**
 * Custom subclass that saves node positions.
 */
class RecordingBounds extends BoundsProvider {
	/**
	 * Buffer for the node restorers.
	 */
	private final List records;
	
	/**
	 * Creates a record action adapter.
	 * @param l the list of records to modify
	 */
	RecordingBounds(List l) {
		// The caller's list is kept by reference, so every getBounds call appends one NodeRestore
		// to it, even for a node already recorded.
		records = l;
	}
	
	/**
	 * Returns the bounds for the node.
	 * @param r the graph
	 * @param t the node
	 * @param t0 the node data
	 * @return the bounds computed
	 */
	public Rectangle2D getBounds(LayoutGraph2 r, LayoutNode t, Mapping t0) {
		// save the node state
		records.add(new NodeRestore(t, r));
		
		// resume computation
		return super.getBounds(r, t, t0);
	}
}
