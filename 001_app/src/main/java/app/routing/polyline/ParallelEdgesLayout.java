/*
 * Offers a parallel-edge routing action whose options choose which edges are affected, which edges
 * act as masters, and spacing and join settings. doLayout builds a ParallelEdgesLayouter, copies
 * the chosen options into its ParallelEdgeParameters and stores selection mappings on the graph
 * under the parameter class's selection keys. It then executes the layouter and restores those
 * keys afterwards. applySelection and resetSelection must see the same options so that each key
 * written is also restored.
 */
package app.routing.polyline;

import app.editor.ActionConfirmer;
import app.editor.BindingContext;
import app.layout.extras.BaseLayouter;
import app.layout.extras.ParallelEdgeParameters;
import app.reflect.Mapping;
import diagram.view.Graph2;
import app.view.SelectionHelper;

public class ParallelEdgesLayout extends EdgeTracker implements OctilinearTypeLayout {
	private final static String LAYOUT_NAME = "PARALLEL_EDGES";

	protected static final String SCOPE_KEY = "SCOPE"; 
	
	protected static final String ALL_EDGES = "ALL_EDGES";
	protected static final String SELECTED_EDGES = "SELECTED_EDGES";
	protected static final String AT_SELECTED_NODES = "AT_SELECTED_NODES";

	protected static final String USE_SELECTED_EDGES_AS_MASTER = "USE_SELECTED_EDGES_AS_MASTER";

	protected static final String CONSIDER_EDGE_DIRECTION = "CONSIDER_EDGE_DIRECTION";
	protected static final String USE_ADAPTIVE_LINE_DISTANCE = "USE_ADAPTIVE_LINE_DISTANCE";
	protected static final String LINE_DISTANCE = "LINE_DISTANCE";
	protected static final String JOINS_ENDS = "JOINS_ENDS";
	protected static final String JOIN_DISTANCE = "JOIN_DISTANCE";

	public ParallelEdgesLayout() {
		super(LAYOUT_NAME);
	}

	@Override
	public ActionConfirmer getDefaultParameters() {
		ActionConfirmer conf = new ActionConfirmer(getName());
		BindingContext binding = new BindingContext(conf);
		ParallelEdgeParameters defaultParas = new ParallelEdgeParameters();
		// The scope choice starts at index 0, so ALL_EDGES is the default and no selection mapping
		// is written unless the user changes it.
		conf.add(SCOPE_KEY, new String[] {ALL_EDGES, SELECTED_EDGES, AT_SELECTED_NODES}, 0);
		conf.add(USE_SELECTED_EDGES_AS_MASTER, false);
		conf.add(CONSIDER_EDGE_DIRECTION, defaultParas.isConsiderEdgeDirection());
		conf.add(USE_ADAPTIVE_LINE_DISTANCE, defaultParas.isAdaptiveLineDistance());
		// The double default is truncated to an int and the option is limited to 0 through 50; the
		// join distance below follows the same pattern.
		conf.add(LINE_DISTANCE, (int) defaultParas.getLineDistance(), 0, 50);
		conf.add(JOINS_ENDS, defaultParas.isJoinsEnds());
		conf.add(JOIN_DISTANCE, (int) defaultParas .getJoinDistance(), 0, 50);
		// Ties the JOIN_DISTANCE option to JOINS_ENDS holding Boolean.TRUE.
		binding.bind(JOINS_ENDS, Boolean.TRUE, JOIN_DISTANCE);
		return conf;
	}

	public void doLayout() {
		BaseLayouter realLayouter = new ParallelEdgesLayouter(this);
		realLayouter.initialize();
		// The layouter is set to incremental before execute runs it.
		realLayouter.setIncremental(true);
		ActionConfirmer conf = getOptions();
		configureParallelEdges((ParallelEdgeParameters) realLayouter.getParameters(), conf);
		Graph2 g = getGraph();
		// Selection mappings must be on the graph before execute, and the finally block restores
		// them even when execute throws.
		applySelection(g, conf);
		try {
			execute(realLayouter);
		} finally {
			resetSelection(g, conf);
		}
	}

	/**
	 * Writes graph values only for the scope choices that need them; with ALL_EDGES the scope key
	 * is left untouched.
	 */
	protected void applySelection(Graph2 g, ActionConfirmer conf) {
		String scope = conf.getString(SCOPE_KEY);
		if (scope.equals(AT_SELECTED_NODES)) {
			// The node selection is read before clearSelection runs on the scope key, then wrapped
			// in a filter that receives this layout and the node mapping.
			Mapping nodeMap = SelectionHelper.getSelectedNodeMapping(g);
			clearSelection(g, ParallelEdgeParameters.SCOPE_SELECTION_KEY);
			g.putValue(ParallelEdgeParameters.SCOPE_SELECTION_KEY, new EdgeEndpointSelectedFilter(this, nodeMap));
		} else if (scope.equals(SELECTED_EDGES)) {
			clearSelection(g, ParallelEdgeParameters.SCOPE_SELECTION_KEY);
			g.putValue(ParallelEdgeParameters.SCOPE_SELECTION_KEY, SelectionHelper.getSelectedEdgeMapping(g));
		}
		// The master mapping is independent of the scope, so it can be set even when the scope is
		// ALL_EDGES.
		if (conf.getBoolean(USE_SELECTED_EDGES_AS_MASTER)) {
			clearSelection(g, ParallelEdgeParameters.MASTER_SELECTION_KEY);
			g.putValue(ParallelEdgeParameters.MASTER_SELECTION_KEY, SelectionHelper.getSelectedEdgeMapping(g));
		}
	}

	/**
	 * Mirrors applySelection, restoring only the keys that method wrote for the same options.
	 */
	protected void resetSelection(Graph2 g, ActionConfirmer conf) {
		if (conf.getBoolean(USE_SELECTED_EDGES_AS_MASTER)) {
			restoreSelection(g, ParallelEdgeParameters.MASTER_SELECTION_KEY);
		}

		String scope = conf.getString(SCOPE_KEY);
		if (scope.equals(AT_SELECTED_NODES) || scope.equals(SELECTED_EDGES)) {
			restoreSelection(g, ParallelEdgeParameters.SCOPE_SELECTION_KEY);
		}
	}

	protected void configureParallelEdges(ParallelEdgeParameters para, ActionConfirmer conf) {
		// Only the ALL_EDGES choice sets allEdges to true; both selection-based scopes set it to
		// false.
		para.setAllEdges(ALL_EDGES.equals(conf.getString(SCOPE_KEY)));
		para.setConsiderEdgeDirection(conf.getBoolean(CONSIDER_EDGE_DIRECTION));
		para.setAdaptiveLineDistance(conf.getBoolean(USE_ADAPTIVE_LINE_DISTANCE));
		// The int options are read back as doubles, so a line distance of 10 becomes 10.0.
		para.setLineDistance(conf.getDouble(LINE_DISTANCE));
		para.setJoinsEnds(conf.getBoolean(JOINS_ENDS));
		para.setJoinDistance(conf.getDouble(JOIN_DISTANCE));
	}
}
