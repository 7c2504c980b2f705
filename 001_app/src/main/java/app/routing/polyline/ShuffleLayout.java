/*
 * Repositions nodes with a CageLayout run through a DefaultLayouter, optionally wrapped in a
 * bend-converting layouter. The minimal node distance is stored per node in a node map registered
 * on the graph under CageLayout.MAPPING_KEY. That map is removed and disposed after execution even
 * if the layouter fails.
 */
package app.routing.polyline;

import app.editor.ActionConfirmer;
import app.layout.extras.BendConverter;
import app.layout.extras.BendConvertingLayouter;
import app.layout.extras.cage.CageLayout;
import layout.organic.cage.DefaultLayouter;
import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import app.reflect.NodeCursor;

public class ShuffleLayout extends EdgeTracker {
	private final static String LAYOUT_NAME = "SHUFFLELAYOUT";
	private final static String NODE_CENTER_MODE = "NODE_CENTER";
	private final static String INTERSECTION_BOX_MODE = "INTERSECTION_BOX";
	private final static String HORIZONTAL_OVERLAP_CRITERIUM = "HORIZONTAL_OVERLAP_CRITERIUM";
	private final static String SHORTEST_MOVE_MODE = "SHORTEST_MOVE";
	private static final String MINIMAL_NODE_DISTANCE = "MINIMAL_NODE_DISTANCE";
	private static final String MOVE_BENDS = "MOVE_BENDS";

	/**
	 * The order of options matters: getDefaultParameters uses the CageLayout mode index into this
	 * array, and doLayout compares against entries 1 and 2.
	 */
	final String[] overlapOptions = { SHORTEST_MOVE_MODE, INTERSECTION_BOX_MODE, NODE_CENTER_MODE };

	public ShuffleLayout() {
		super(LAYOUT_NAME);
	}

	@Override
	public ActionConfirmer getDefaultParameters() {
		CageLayout layout = new CageLayout();
		ActionConfirmer result = new ActionConfirmer(getName());
		// The default distance comes from a fresh CageLayout's padding, truncated to an int in the
		// range 0 through 200.
		result.add(MINIMAL_NODE_DISTANCE, (int) layout.getPadding(), 0, 200);

		result.add(HORIZONTAL_OVERLAP_CRITERIUM, overlapOptions, layout.getModeIndex());
		result.add(MOVE_BENDS, true);
		return result;
	}

	@Override
	protected void doLayout() {
		ActionConfirmer info = getOptions();
		CageLayout layout = new CageLayout();

		LayoutGraph2 g = getGraph();

		/*
		 * store the minimal node distance for every node
		 */
		Mapping nodeMap = g.createNodeMap();
		// The map is registered before the loop fills it with the same distance for every node.
		g.putValue(CageLayout.MAPPING_KEY, nodeMap);
		double minDistance = info.getDouble(MINIMAL_NODE_DISTANCE);
		for (NodeCursor nodes = g.getNodeCursor(); nodes.hasNext(); nodes.next()) {
			nodeMap.setDouble(nodes.node(), minDistance);
		}
		// Global padding is zeroed because the distance is supplied per node through the map.
		layout.setPadding(0.0);
		layout.setFlipped(false);
		layout.setCompact(true);

		// INTERSECTION_BOX selects mode 0 and NODE_CENTER selects mode 1; SHORTEST_MOVE and any
		// other value fall through to mode 2.
		if (info.getValue(HORIZONTAL_OVERLAP_CRITERIUM).equals(overlapOptions[1])) /* INTERSECTION_BOX_MODE */
			layout.setMode((byte) 0);
		else if (info.getValue(HORIZONTAL_OVERLAP_CRITERIUM).equals(overlapOptions[2])) /* NODE_CENTER_MODE */
			layout.setMode((byte) 1);
		else
			layout.setMode((byte) 2);

		try {
			DefaultLayouter aLayouter;
			if (info.getBoolean(MOVE_BENDS)) {
				// With MOVE_BENDS, the cage layout is wrapped in a BendConvertingLayouter using a
				// BendConverter built with 1.0.
				BendConvertingLayouter converting = new BendConvertingLayouter(new BendConverter(1.0), layout);
				aLayouter = new DefaultLayouter(converting);
			} else
				aLayouter = new DefaultLayouter(layout);
			execute(aLayouter);
		} finally {
			// The key is removed before the map is disposed, so the graph never holds a disposed
			// map.
			g.removeValue(CageLayout.MAPPING_KEY);
			g.disposeNodeMap(nodeMap);
		}

	}
}
