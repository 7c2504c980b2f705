package app.graph.edgeorder;

import app.graph.Action2;
import app.layout.planar.GraphPath;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;

/**
 * Returns 1 for edges accepted by the filter, otherwise 10 plus the
 * edge length given by the graph view.
 */
public class EdgeWeightAdapter extends Action2 {
	private final EdgeSettingsMap edgeFilter;
	private final GraphPath graphView;

	public EdgeWeightAdapter(EdgeSettingsMap edgeFilter, GraphPath graphView) {
		this.edgeFilter = edgeFilter;
		this.graphView = graphView;
	}

	public int getInt(Object o) {
		// Filtered edges weigh 1, and any other edge weighs 10 plus its length; for example,
		// length 3 gives 13.
		return edgeFilter.getBool(o) ? 1 : 10 + graphView.getLength((LayoutEdge) o);
	}
}
