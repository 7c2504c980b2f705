/*
 * Builds the settings dialog for the polyline edge router and turns the chosen values into
 * RouterSettings before the layouter runs. createDefaultOptions seeds the dialog from a fresh
 * RouterSettings. runModule then calls configure to copy the dialog values into a new
 * RouterSettings, prepareGraph to install scope data providers, and launchLayouter, with
 * restoreGraph in a finally block. configure also backs up and replaces the graph's per-edge
 * settings and bus providers, which restoreGraph restores under the same option tests. The two
 * boolean fields carry state from prepareGraph to restoreGraph, so those calls must come in pairs.
 */
package app.routing.polyline;

import app.util.EdgeDescriptors;
import app.editor.ActionConfirmer;
import app.editor.BindingContext;
import app.editor.ChoiceItem;
import app.editor.IntOptionItem;
import app.editor.ItemProperties;
import app.editor.OptionGroup;
import app.editor.OptionItem;
import app.layout.extras.Layout;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import diagram.view.Graph2;
import graph.routing.BusGroup;
import graph.routing.CostWeights;
import graph.routing.GridInfo;
import graph.routing.PolylineSettings;
import graph.routing.RouterSettings;

import java.awt.Color;
import java.util.HashMap;

/**
 * Offers an options dialog for the polyline edge router
 */
public class PolylineRouterOptions extends AbstractEdgeRouter {

  /**
   * Module name passed to the superclass; getModuleName returns it to title the dialog. The other
   * string constants are the dialog's item and choice keys, which configure compares against.
   */
  private static final String POLYLINE_EDGE_ROUTER = "POLYLINE_EDGE_ROUTER";
  protected static final String LAYOUT = "LAYOUT";
  protected static final String SCOPE = "SCOPE";
  protected static final String SCOPE_ALL_EDGES = "SCOPE_ALL_EDGES";
  protected static final String SCOPE_SELECTED_EDGES = "SCOPE_SELECTED_EDGES";
  protected static final String SCOPE_EDGES_AT_SELECTED_NODES = "SCOPE_EDGES_AT_SELECTED_NODES";
  protected static final String POLICY = "POLICY";
  protected static final String POLICY_ALWAYS = "POLICY_ALWAYS";
  protected static final String POLICY_PATH_AS_NEEDED = "POLICY_PATH_AS_NEEDED";
  protected static final String POLICY_SEGMENTS_AS_NEEDED = "POLICY_SEGMENTS_AS_NEEDED";
  protected static final String OPTIMIZATION_STRATEGY = "OPTIMIZATION_STRATEGY";
  protected static final String STRATEGY_BALANCED = "STRATEGY_BALANCED";
  protected static final String STRATEGY_MINIMIZE_BENDS = "STRATEGY_MINIMIZE_BENDS";
  protected static final String STRATEGY_MINIMIZE_CROSSINGS = "STRATEGY_MINIMIZE_CROSSINGS";
  protected static final String EDGE_ROUTING = "EDGE_ROUTING";
  protected static final String EDGE_ROUTING_ORTHOGONAL = "EDGE_ROUTING_ORTHOGONAL";
  protected static final String EDGE_ROUTING_OCTILINEAR = "EDGE_ROUTING_OCTILINEAR";
  protected static final String EDGE_ROUTING_CURVED = "EDGE_ROUTING_CURVED";
  protected static final String CURVE_U_TURN_SYMMETRY = "CURVE_U_TURN_SYMMETRY";
  protected static final String MONOTONIC_RESTRICTION = "MONOTONIC_RESTRICTION";
  protected static final String MONOTONIC_NONE = "MONOTONIC_NONE";
  protected static final String MONOTONIC_HORIZONTAL = "MONOTONIC_HORIZONTAL";
  protected static final String MONOTONIC_VERTICAL = "MONOTONIC_VERTICAL";
  protected static final String MONOTONIC_BOTH = "MONOTONIC_BOTH";
  protected static final String MINIMAL_DISTANCES = "MINIMAL_DISTANCES";
  protected static final String MINIMAL_EDGE_TO_EDGE_DISTANCE = "MINIMAL_EDGE_TO_EDGE_DISTANCE";
  protected static final String MINIMAL_NODE_TO_EDGE_DISTANCE = "MINIMAL_NODE_TO_EDGE_DISTANCE";
  protected static final String MINIMAL_NODE_CORNER_DISTANCE = "MINIMAL_NODE_CORNER_DISTANCE";
  protected static final String MINIMAL_FIRST_SEGMENT_LENGTH = "MINIMAL_FIRST_SEGMENT_LENGTH";
  protected static final String MINIMAL_LAST_SEGMENT_LENGTH = "MINIMAL_LAST_SEGMENT_LENGTH";
  protected static final String GRID_SETTINGS = "GRID_SETTINGS";
  protected static final String GRID_ENABLED = "GRID_ENABLED";
  protected static final String GRID_SPACING = "GRID_SPACING";
  protected static final String CONSIDER_NODE_LABELS = "CONSIDER_NODE_LABELS";
  protected static final String CONSIDER_EDGE_LABELS = "CONSIDER_EDGE_LABELS";
  protected static final String ENABLE_REROUTING = "ENABLE_REROUTING";
  protected static final String USE_BENDS_AS_INTERMEDIATE_POINTS = "USE_BENDS_AS_INTERMEDIATE_POINTS";
  protected static final String MAXIMAL_DURATION = "MAXIMAL_DURATION";
  protected static final String BUS_ROUTING = "BUS_ROUTING";
  protected static final String NO_BUS = "NO_BUS";
  protected static final String SELECTED_EDGES = "SELECTED_EDGES";
  protected static final String SINGLE_BUS = "SINGLE_BUS";
  protected static final String BY_COLOR = "BY_COLOR";
  protected static final String BY_LABEL = "BY_LABEL";
  /**
   * Line colour that BY_COLOR bus routing leaves out of every bus group.
   */
  protected static final Color BLACK_COLOR = Color.BLACK;
  protected static final String PREFERRED_POLYLINE_SEGMENT_LENGTH = "PREFERRED_POLYLINE_SEGMENT_LENGTH";

  protected static final String CURVE_CONNECTION_STYLE = "CURVE_CONNECTION_STYLE";
  protected static final String CURVE_CONNECTION_STYLE_DEFAULT = "CURVE_CONNECTION_STYLE_DEFAULT";
  protected static final String CURVE_CONNECTION_STYLE_ORGANIC = "CURVE_CONNECTION_STYLE_ORGANIC";

  /**
   * Set by prepareGraph only when it added the selected-edges provider itself, so restoreGraph
   * removes only a provider this class installed; cleared again on removal.
   */
  private boolean selectedEdgesHandlerInstalled;
  /**
   * Same bookkeeping as the field above, for the selected-nodes provider used by the
   * edges-at-selected-nodes scope.
   */
  private boolean edgesAtNodesHandlerInstalled;

  public PolylineRouterOptions() {
    super(POLYLINE_EDGE_ROUTER);
    setBuffered(true);
  }

  /**
   * Constructs the options dialog. It contains options for the polyline edge router
   */
  protected ActionConfirmer createDefaultOptions() {
    // The dialog's defaults come from a fresh RouterSettings, so they match what an unconfigured
    // router would use.
    ActionConfirmer op = new ActionConfirmer(getModuleName());

    BindingContext c = new BindingContext(op);

    RouterSettings settings = new RouterSettings();
    PolylineSettings pEdgeRouter = settings.getDefaultSettings();
    GridInfo gridInfo = settings.getGrid();

    op.useSection(LAYOUT);
    byte layout = settings.getScope();
    // Only a default scope of 0 selects the first entry; any other default selects
    // SCOPE_SELECTED_EDGES (index 1). The third entry is never preselected.
    op.addEnum(SCOPE, new String[]{SCOPE_ALL_EDGES, SCOPE_SELECTED_EDGES, SCOPE_EDGES_AT_SELECTED_NODES}, layout == 0 ? 0 : 1);

    op.addEnum(POLICY, new String[]{POLICY_ALWAYS, POLICY_PATH_AS_NEEDED, POLICY_SEGMENTS_AS_NEEDED}, 0);
    op.addEnum(OPTIMIZATION_STRATEGY, new String[]{STRATEGY_BALANCED, STRATEGY_MINIMIZE_BENDS, STRATEGY_MINIMIZE_CROSSINGS}, 0);
    ChoiceItem edgeRoutingStyle = op.addEnum(EDGE_ROUTING, new String[]{EDGE_ROUTING_ORTHOGONAL, EDGE_ROUTING_OCTILINEAR, EDGE_ROUTING_CURVED}, 0);
    op.addEnum(BUS_ROUTING, new String[]{NO_BUS, SELECTED_EDGES, SINGLE_BUS, BY_COLOR, BY_LABEL}, 0);
    // The default monotonic restriction byte is used directly as the index into this four-entry
    // array.
    op.addEnum(MONOTONIC_RESTRICTION, new String[]{MONOTONIC_NONE, MONOTONIC_HORIZONTAL, MONOTONIC_VERTICAL, MONOTONIC_BOTH}, pEdgeRouter.getMonotonicRestriction());
    OptionGroup ogMinimalDistances = new OptionGroup();
    ogMinimalDistances.setProperty(OptionGroup.GROUP_TITLE_KEY, MINIMAL_DISTANCES);
    // Each distance gets a lower bound of 0 so the dialog rejects negative values.
    ogMinimalDistances.addItem(op.addDouble(MINIMAL_EDGE_TO_EDGE_DISTANCE, pEdgeRouter.getMinimumEdgeToEdgeDistance()))
        .setProperty(ItemProperties.MIN_VALUE, new Double(0));
    ogMinimalDistances.addItem(op.addDouble(MINIMAL_NODE_TO_EDGE_DISTANCE, settings.getMinimumNodeToEdgeDistance()))
        .setProperty(ItemProperties.MIN_VALUE, new Double(0));
    ogMinimalDistances.addItem(op.addDouble(MINIMAL_NODE_CORNER_DISTANCE, pEdgeRouter.getMinimumNodeCornerDistance()))
        .setProperty(ItemProperties.MIN_VALUE, new Double(0));
    ogMinimalDistances.addItem(op.addDouble(MINIMAL_FIRST_SEGMENT_LENGTH, pEdgeRouter.getMinimumFirstSegmentLength()))
        .setProperty(ItemProperties.MIN_VALUE, new Double(0));
    ogMinimalDistances.addItem(op.addDouble(MINIMAL_LAST_SEGMENT_LENGTH, pEdgeRouter.getMinimumLastSegmentLength()))
        .setProperty(ItemProperties.MIN_VALUE, new Double(0));
    OptionItem psl = ogMinimalDistances.addItem(op.addDouble(PREFERRED_POLYLINE_SEGMENT_LENGTH, pEdgeRouter.getPreferredPolylineSegmentLength()));
    psl.setProperty(ItemProperties.MIN_VALUE, new Double(0));
    // The preferred segment length item is bound to the octilinear routing choice; configure still
    // writes its value whatever style is chosen.
    c.bind(edgeRoutingStyle, EDGE_ROUTING_OCTILINEAR, psl);

    OptionGroup ogGrid = new OptionGroup();
    ogGrid.setProperty(OptionGroup.GROUP_TITLE_KEY, GRID_SETTINGS);
    OptionItem gridEnabled = ogGrid.addItem(op.addBool(GRID_ENABLED, gridInfo != null));
    // With no grid in the default settings, the checkbox starts off and the spacing falls back to
    // 10.0.
    OptionItem gridSpacing = ogGrid.addItem(op.addDouble(GRID_SPACING, gridInfo != null ? gridInfo.getSpacing() : 10.0));
    c.bind(gridEnabled, Boolean.TRUE, gridSpacing);

    ChoiceItem connectionStyle = op.addEnum(CURVE_CONNECTION_STYLE, new String[]{CURVE_CONNECTION_STYLE_DEFAULT, CURVE_CONNECTION_STYLE_ORGANIC}, 0);
    // Default 0.0, bounded to the range 0.0 to 1.0; configure reads it only for curved routing.
    OptionItem uTurnSymmetry = op.addBoundedDouble(CURVE_U_TURN_SYMMETRY, 0.0, 0.0, 1.0);
    c.bind(edgeRoutingStyle, EDGE_ROUTING_CURVED, connectionStyle);
    c.bind(edgeRoutingStyle, EDGE_ROUTING_CURVED, uTurnSymmetry);

    op.addBool(CONSIDER_NODE_LABELS, settings.isConsiderNodeLabels());
    op.addBool(CONSIDER_EDGE_LABELS, settings.isConsiderEdgeLabels());
    op.addBool(ENABLE_REROUTING, settings.isReroutingEnabled());
    op.addBool(USE_BENDS_AS_INTERMEDIATE_POINTS, false);
    // A value of 0 means no time limit (see the end of configure), so the minimum is 0 rather than
    // 1.
    op.addInt(MAXIMAL_DURATION, 0).setProperty(IntOptionItem.MIN_VALUE_KEY, new Integer(0));

    return op;
  }

  /**
   * used to call the algorithm
   */
  protected void runModule() {
    // A new RouterSettings for each run, filled only from the current dialog values.
    RouterSettings rs = new RouterSettings();
    ActionConfirmer op = getOptions();
    // configure runs before prepareGraph because it also backs up and replaces data providers on
    // the graph, and restoreGraph undoes both steps.
    configure(rs, op);

    Graph2 g = getGraph();

    prepareGraph(g, op);
    try {
      // The finally block removes the installed providers and restores the backed-up ones even if
      // the layouter throws.
      launchLayouter(rs);
    } finally {
      restoreGraph(g, op);
    }
  }

  /**
   * Installs the data providers for the chosen scope on the graph.
   */
  protected void prepareGraph(Graph2 g, ActionConfirmer op) {
    // An existing selected-edges provider is kept as it is, and the method returns without
    // installing anything.
    if (SCOPE_SELECTED_EDGES.equals(op.getString(SCOPE))) {
      selectedEdgesHandlerInstalled = g.getDataProvider(Layout.SELECTED_EDGES_KEY) == null;
      if (selectedEdgesHandlerInstalled) {
        g.addDataProvider(Layout.SELECTED_EDGES_KEY, new SelectedEdgesHandler(this, g));
      } else return;
    }
    // Same pattern for the selected-nodes provider; only one scope value can match, so at most one
    // handler is added per run.
    if (SCOPE_EDGES_AT_SELECTED_NODES.equals(op.getString(SCOPE))) {
      edgesAtNodesHandlerInstalled = g.getDataProvider(Layout.SELECTED_NODES_KEY) == null;
      if (edgesAtNodesHandlerInstalled) {
        g.addDataProvider(Layout.SELECTED_NODES_KEY, new SelectedNodesHandler(this, g));
      } else return;
    }
  }

  /**
   * Removes previously installed data providers.
   */
  protected void restoreGraph(Graph2 g, ActionConfirmer op) {
    // Removes the handler only if prepareGraph recorded that it installed it, leaving a
    // pre-existing provider in place.
    if (SCOPE_SELECTED_EDGES.equals(op.getString(SCOPE))) {
      if (selectedEdgesHandlerInstalled == true) {
        selectedEdgesHandlerInstalled = false;
        g.removeDataProvider(Layout.SELECTED_EDGES_KEY);
      }
    }
    if (SCOPE_EDGES_AT_SELECTED_NODES.equals(op.getString(SCOPE))) {
      if (edgesAtNodesHandlerInstalled == true) {
        edgesAtNodesHandlerInstalled = false;
        g.removeDataProvider(Layout.SELECTED_NODES_KEY);
      }
    }
    // These two tests repeat configure's conditions, so a provider is restored exactly when
    // configure backed it up and replaced it.
    boolean useBus = !NO_BUS.equals(op.getString(BUS_ROUTING));
    boolean bEdgeLayouts = op.getBool(USE_BENDS_AS_INTERMEDIATE_POINTS) || useBus;
    if (bEdgeLayouts) {
      restoreDataProvider(g, "y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
    }
    if (useBus) {
      restoreDataProvider(g, RouterSettings.BUS_KEY);
    }
  }

  /**
   * Puts the options from the dialog into the router settings.
   */
  protected void configure(RouterSettings settings, ActionConfirmer op) {
    // The debug flag is read once. When it is false, each block below applies only the first
    // matching branch: traceTest281781 is set after a match so the later checks are skipped.
    boolean test = DebugFlags.forceSerial;
    String selection = op.getString(SCOPE);
    // set once a branch has been applied, so the following checks are skipped
    boolean traceTest281781 = false;
    // Scope mapping: edges at selected nodes gives 4, all edges gives 0, and any other value
    // (selected edges) gives 2.
    if (SCOPE_EDGES_AT_SELECTED_NODES.equals(selection)) {
      settings.setScope((byte) 4);
      if (!test) {
        traceTest281781 = true;
      }
    }
    if (!traceTest281781) {
      if (SCOPE_ALL_EDGES.equals(selection)) {
        settings.setScope((byte) 0);
        if (test) {
          settings.setScope((byte) 2);
        }
      } else {
        settings.setScope((byte) 2);
      }
    }

    PolylineSettings pSettings = settings.getDefaultSettings();

    String policy = op.getString(POLICY);
    traceTest281781 = false;
    // Policy mapping: path-as-needed gives 1, segments-as-needed gives 2, and anything else
    // (always) gives 0.
    if (POLICY_PATH_AS_NEEDED.equals(policy)) {
      pSettings.setPolicy((byte) 1);
      if (!test) {
        traceTest281781 = true;
      }
    }
    if (!traceTest281781) {
      if (POLICY_SEGMENTS_AS_NEEDED.equals(policy)) {
        pSettings.setPolicy((byte) 2);
        if (test) {
          pSettings.setPolicy((byte) 0);
        }
      } else {
        pSettings.setPolicy((byte) 0);
      }
    }

    String strategy = op.getString(OPTIMIZATION_STRATEGY);

    CostWeights w = pSettings.getCostWeights();
    traceTest281781 = false;
    // Cost weights are bend, crossing and length penalties: balanced uses 3/1/7, minimize bends
    // uses 3/0/0, and anything else (minimize crossings) uses 3/5/10.
    if (strategy.equals(STRATEGY_BALANCED)) {
      w.setBendPenalty(3);
      w.setCrossingPenalty(1);
      w.setLengthPenalty(7);
      if (!test) {
        traceTest281781 = true;
      }
    }
    if (!traceTest281781) {
      if (strategy.equals(STRATEGY_MINIMIZE_BENDS)) {
        w.setBendPenalty(3);
        w.setCrossingPenalty(0);
        w.setLengthPenalty(0);
        if (test) {
          w.setBendPenalty(3);
          w.setCrossingPenalty(5);
          w.setLengthPenalty(10);
        }
      } else {
        w.setBendPenalty(3);
        w.setCrossingPenalty(5);
        w.setLengthPenalty(10);
      }
    }

    traceTest281781 = false;
    // The routing choice is compared by reference to the constants. Octilinear gives style 1;
    // curved gives 2 and is the only case that reads the U-turn symmetry; anything else gives 0.
    if (op.get(EDGE_ROUTING) == EDGE_ROUTING_OCTILINEAR) {
      pSettings.setRoutingStyle((byte) 1);
      if (!test) {
        traceTest281781 = true;
      }
    }
    if (!traceTest281781) {
      if (op.get(EDGE_ROUTING) == EDGE_ROUTING_CURVED) {
        pSettings.setRoutingStyle((byte) 2);
        pSettings.setCurveUTurnSymmetry(op.getDouble(CURVE_U_TURN_SYMMETRY));
        if (test) {
          pSettings.setRoutingStyle((byte) 0);
        }
      } else {
        pSettings.setRoutingStyle((byte) 0);
      }
    }

    String restriction = op.getString(MONOTONIC_RESTRICTION);
    traceTest281781 = false;
    // Restriction mapping: both gives 3, horizontal gives 2, vertical gives 1, and none gives 0.
    if (restriction.equals(MONOTONIC_BOTH)) {
      pSettings.setMonotonicRestriction((byte) 3);
      if (!test) {
        traceTest281781 = true;
      }
    }
    if (!traceTest281781 && restriction.equals(MONOTONIC_HORIZONTAL)) {
      pSettings.setMonotonicRestriction((byte) 2);
      if (!test) {
        traceTest281781 = true;
      }
    }
    if (!traceTest281781) {
      if (restriction.equals(MONOTONIC_VERTICAL)) {
        pSettings.setMonotonicRestriction((byte) 1);
        if (test) {
          pSettings.setMonotonicRestriction((byte) 0);
        }
      } else {
        pSettings.setMonotonicRestriction((byte) 0);
      }
    }

    pSettings.setMinimumEdgeToEdgeDistance(op.getDouble(MINIMAL_EDGE_TO_EDGE_DISTANCE));
    // The node-to-edge distance is set on RouterSettings; the other four distances go on the
    // default polyline settings.
    settings.setMinimumNodeToEdgeDistance(op.getDouble(MINIMAL_NODE_TO_EDGE_DISTANCE));
    pSettings.setMinimumNodeCornerDistance(op.getDouble(MINIMAL_NODE_CORNER_DISTANCE));
    pSettings.setMinimumFirstSegmentLength(op.getDouble(MINIMAL_FIRST_SEGMENT_LENGTH));
    pSettings.setMinimumLastSegmentLength(op.getDouble(MINIMAL_LAST_SEGMENT_LENGTH));

    if (op.getBool(GRID_ENABLED)) {
      double spacing = op.getDouble(GRID_SPACING);
      // The grid origin is fixed at (0, 0); only the spacing comes from the dialog. With the
      // checkbox off, the grid is set to null.
      GridInfo info = new GridInfo(0.0, 0.0, spacing);
      settings.setGrid(info);
      if (test) {
        info = null;
        settings.setGrid(info);
      }
    } else {
      settings.setGrid(null);
    }

    settings.setConsiderNodeLabels(op.getBool(CONSIDER_NODE_LABELS));
    settings.setConsiderEdgeLabels(op.getBool(CONSIDER_EDGE_LABELS));
    // The single edge-label option drives both edge-label consideration and edge labels as
    // obstacles.
    settings.setEdgeLabelObstacles(op.getBool(CONSIDER_EDGE_LABELS));
    settings.setReroutingEnabled(op.getBool(ENABLE_REROUTING));

    pSettings.setPreferredPolylineSegmentLength(op.getDouble(PREFERRED_POLYLINE_SEGMENT_LENGTH));
    Object style = op.get(CURVE_CONNECTION_STYLE);
    // The organic style sets both curve start and end styles to 1; any other choice sets both to
    // 0.
    if (CURVE_CONNECTION_STYLE_ORGANIC.equals(style)) {
      pSettings.setCurveStartStyle((byte) 1);
      pSettings.setCurveEndStyle((byte) 1);
      if (test) {
        pSettings.setCurveStartStyle((byte) 0);
        pSettings.setCurveEndStyle((byte) 0);
      }
    } else {
      pSettings.setCurveStartStyle((byte) 0);
      pSettings.setCurveEndStyle((byte) 0);
    }


    Graph2 g = getGraph();
    // every edge gets its own copy of the settings
    EdgeSettingsMap plMap = EdgeDescriptors.createEdgeMap();
    String bus = op.getString(BUS_ROUTING);
    if (op.getBool(USE_BENDS_AS_INTERMEDIATE_POINTS) || !NO_BUS.equals(bus)) {
      // The old provider is backed up and read before the new map replaces it; reading after
      // addDataProvider would return the new, empty map.
      backupDataProvider(g, "y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
      ValueReader plMapOld = g.getDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
      g.addDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", plMap);

      for (EdgeCursor ec = g.edges(); ec.isValid(); ec.next()) {
        LayoutEdge e = ec.current();
        PolylineSettings psm;
        // An edge that already had its own settings keeps a createCopy of them; every other edge
        // gets a createCopy of the dialog-based defaults.
        if (plMapOld != null && plMapOld.get(e) != null) {
          psm = ((PolylineSettings) plMapOld.get(e)).createCopy();
        } else {
          psm = pSettings.createCopy();
        }
        plMap.set(e, psm);
        if (test) {
          break;
        }
      }
    }
    if (op.getBool(USE_BENDS_AS_INTERMEDIATE_POINTS)) {
      //set the bends to intermediate points
      for (EdgeCursor ec = g.edges(); ec.isValid(); ec.next()) {
        LayoutEdge e = ec.current();
        ((PolylineSettings) plMap.get(e)).setIntermediatePoints(g.getPath(e));
        if (test) {
          break;
        }
      }
    }

    if (!NO_BUS.equals(bus)) {
      // Each chosen bus mode fills this map with one BusGroup object per bundle, and edges that
      // share a group are routed as one bus.
      EdgeSettingsMap busMap = EdgeDescriptors.createEdgeMap();

      if (BY_LABEL.equals(bus)) {
        HashMap map = new HashMap();
        for (EdgeCursor ec = g.edges(); ec.isValid(); ec.next()) {
          LayoutEdge ae = ec.current();
          String s = g.getLabelText(ae);
          // Edges with empty label text join no group. Equal texts share one group: labels "A",
          // "A" and "B" give two groups.
          if (s.length() > 0) {
            BusGroup busGroup = (BusGroup) map.get(s);
            if (busGroup == null) {
              busGroup = new BusGroup();
              map.put(s, busGroup);
            }
            busMap.set(ae, busGroup);
          }
          if (test) {
            break;
          }
        }
      }

      if (BY_COLOR.equals(bus)) {
        HashMap map = new HashMap();
        for (EdgeCursor ec = g.edges(); ec.isValid(); ec.next()) {
          LayoutEdge e = ec.current();
          Color color = g.getRealizer(e).getLineColor();
          // black edges are not bundled
          if (!BLACK_COLOR.equals(color)) {
            // Groups are keyed by the Color object, so edges with equal colours share a group.
            // Black edges are skipped by the test above.
            BusGroup busGroup = (BusGroup) map.get(color);
            if (busGroup == null) {
              busGroup = new BusGroup();
              map.put(color, busGroup);
            }
            busMap.set(e, busGroup);
          }
          if (test) {
            break;
          }
        }
      }

      if (SINGLE_BUS.equals(bus)) {
        // One group shared by every edge in the graph.
        BusGroup busGroup = new BusGroup();
        for (EdgeCursor ec = g.edges(); ec.isValid(); ec.next()) {
          busMap.set(ec.current(), busGroup);
          if (test) {
            break;
          }
        }
      }

      if (SELECTED_EDGES.equals(bus)) {
        BusGroup busGroup = new BusGroup();
        // Only the currently selected edges join the single group; all other edges get no bus
        // entry.
        for (EdgeCursor ec = g.selectedEdges(); ec.isValid(); ec.next()) {
          busMap.set(ec.current(), busGroup);
          if (test) {
            break;
          }
        }
      }
      // Backed up before replacement so restoreGraph can put the previous bus provider back.
      backupDataProvider(g, RouterSettings.BUS_KEY);
      g.addDataProvider(RouterSettings.BUS_KEY, busMap);
    }


    int duration = op.getInt(MAXIMAL_DURATION);
    // zero means no time limit
    if (duration == 0) {
      // When the debug flag is off, the early return keeps the conversion below from overwriting
      // the unlimited duration. Any positive value is passed through Durations.toMillis.
      settings.setMaximumDuration(Long.MAX_VALUE);
      if (!test) {
        return;
      }
    }
    settings.setMaximumDuration(Durations.toMillis(duration));
  }

}
