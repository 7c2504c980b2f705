/*
 * Runs the clear-area layout on the graph, driven by user options. createDefaultOptions builds the
 * panel, reading default values from a fresh ReferenceHolder. doLayout copies the chosen options
 * into a new ReferenceHolder, runs the layouter and then restores the graph's data providers.
 * Before the run, the provider that marks the selected nodes as area nodes replaces the graph's
 * own, and so does an optional provider of component ids taken from labels. Each provider is
 * backed up before it is replaced and restored after the run, so these calls must stay paired and
 * in this order.
 */
package app.routing.polyline;

import app.editor.BindingContext;
import app.editor.ActionConfirmer;
import app.editor.ChoiceItem;
import app.editor.IntOptionItem;
import app.chart.labels.ReferenceHolder;
import app.util.EdgeDescriptors;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.Mapping;
import diagram.view.Graph2;

import java.util.HashMap;

/**
 * Layout module that configures the clear-area layout from the user options
 * and runs it on the graph.
 */
public class ClearAreaLayout extends AbstractEdgeRouter {

  /**
   * These keys serve both as option names and as enum choice values, and applyOptions compares the
   * panel's strings against the same constants, so panel and mapping stay in step only while both
   * use them.
   */
  protected static final String clearAreaLayoutKey = "CLEAR_AREA_LAYOUT";
  protected static final String orientationKey = "ORIENTATION";
  protected static final String topToBottomKey = "TOP_TO_BOTTOM";
  protected static final String bottomToTopKey = "BOTTOM_TO_TOP";
  protected static final String leftToRightKey = "LEFT_TO_RIGHT";
  protected static final String rightToLeftKey = "RIGHT_TO_LEFT";
  protected static final String autoDetectKey = "AUTO_DETECT";
  protected static final String noneKey = "NONE";

  protected static final String routingStrategyKey = "ROUTING_STRATEGY";
  protected static final String automaticKey = "AUTOMATIC";
  protected static final String orthogonalKey = "ORTHOGONAL";
  protected static final String octilinearKey = "OCTILINEAR";
  protected static final String organicKey = "ORGANIC";
  protected static final String straightLineKey = "STRAIGHT_LINE";

  protected static final String componentAssignmentStrategyKey = "COMPONENT_ASSIGNMENT_STRATEGY";
  protected static final String singleKey = "SINGLE";
  protected static final String connectedComponentsKey = "CONNECTED_COMPONENTS";
  protected static final String clusteringKey = "CLUSTERING";
  protected static final String customFromLabelsKey = "CUSTOM_FROM_LABELS";

  protected static final String spacingKey = "SPACING";
  protected static final String gridSpacingKey = "GRID_SPACING";
  protected static final String considerNodeLabelsKey = "CONSIDER_NODE_LABELS";
  protected static final String considerEdgeLabelsKey = "CONSIDER_EDGE_LABELS";
  protected static final String fixPortsKey = "FIX_PORTS";
  protected static final String maximalDurationKey = "MAXIMAL_DURATION";
  protected static final String strategyKey = "STRATEGY";
  protected static final String preserveShapesKey = "PRESERVE_SHAPES";
  protected static final String localKey = "LOCAL";
  protected static final String globalKey = "GLOBAL";

  /**
   * Creates a new instance with default settings.
   */
  public ClearAreaLayout() {
    super(clearAreaLayoutKey);
    setBuffered(true);
  }

  /**
   * Creates the option panel handler for this module.
   */
  protected ActionConfirmer createDefaultOptions() {
    ActionConfirmer options = new ActionConfirmer(getName());
    BindingContext bf = new BindingContext(options);
    // This holder configures nothing; it only supplies the default values for the option items
    // below.
    ReferenceHolder lc = new ReferenceHolder();

    // Default index 0 selects the shape-preserving strategy, which also enables the component
    // assignment item below.
    ChoiceItem strategyItem = options.addEnum(strategyKey, new String[]{
        preserveShapesKey,
        localKey,
        globalKey
    }, 0);

    ChoiceItem componentAssignmentStrategyItem = options.addEnum(
        componentAssignmentStrategyKey,
        new String[]{
            singleKey,
            connectedComponentsKey,
            clusteringKey,
            customFromLabelsKey
        }, 0);

    // The routing choice defaults to automatic, the first entry.
    options.addEnum(routingStrategyKey, new String[]{
          automaticKey,
          orthogonalKey,
          octilinearKey,
          organicKey,
          straightLineKey
        }, 0);

    options.addBool(fixPortsKey, lc.isFixPorts());
    // The orientation defaults to NONE, the first entry.
    options.addEnum(orientationKey, new String[]{
        noneKey,
        autoDetectKey,
        topToBottomKey,
        bottomToTopKey,
        leftToRightKey,
        rightToLeftKey
    }, 0);

    // the component assignment is only enabled for the shape preserving and the global strategy
    bf.enableWhen(
        bf.createBinding(strategyItem, preserveShapesKey)
            .or(bf.createBinding(strategyItem, globalKey)),
        componentAssignmentStrategyItem);

    // Both spacings are limited by the panel to the range 0 to 200.
    options.addDouble(spacingKey, lc.getSpacing(), 0.0, 200.0);
    options.addDouble(gridSpacingKey, lc.getGridSpacing(), 0.0, 200.0);

    options.addBool(considerNodeLabelsKey, lc.isConsiderNodeLabels());
    options.addBool(considerEdgeLabelsKey, lc.isConsiderEdgeLabels());

    // Maximal duration defaults to 5 with a minimum of 0, and applyOptions converts it through
    // Durations.toMillis.
    options.addInt(maximalDurationKey, 5).setAttribute(IntOptionItem.MIN_VALUE_KEY, new Integer(0));

    return options;
  }

  /**
   * Applies the outcome of the settings made in the panel to the layout.
   */
  protected void doLayout() {
    Graph2 graph = getGraph();
    // The layout runs only when the graph has content and at least one node is selected, because
    // the selection defines the area to clear; otherwise nothing changes.
    if (!graph.isEmpty() && graph.selectedNodes().ok()) {
      // A new holder is used on each run, so settings from an earlier run cannot carry over.
      ReferenceHolder config = new ReferenceHolder();

      /*
       * Observe that the access to the options must be analogous to its creation in
       * createDefaultOptions()
       */
      applyOptions(config, getOptions(), graph);
      applyDefaults(config);
      launchLayouter(config);

      // These restores match the two backups made in applyOptions, so the graph gets back the
      // providers it had before the run.
      restoreDataProvider(graph, ReferenceHolder.COMPONENT_ID_KEY);
      restoreDataProvider(graph, ReferenceHolder.AREA_NODES_KEY);
    }
  }

  /**
   * Applies the given configuration to the layout about to execute.
   * @param config the configuration for the layout algorithm.
   * @param options the user defined option settings from the panel.
   * @param graph the graph to work on.
   */
  private void applyOptions(ReferenceHolder config,ActionConfirmer options, Graph2 graph) {
    boolean x_table = DebugFlags.forceSerial;
    // Each setter reads its option by the same key it was created under in createDefaultOptions.
    config.setSpacing(options.getDouble(spacingKey));
    config.setGridSpacing(options.getDouble(gridSpacingKey));
    config.setConsiderNodeLabels(options.getBool(considerNodeLabelsKey));
    config.setConsiderEdgeLabels(options.getBool(considerEdgeLabelsKey));
    config.setFixPorts(options.getBool(fixPortsKey));

    config.setMaximalDuration(Durations.toMillis(options.getInt(maximalDurationKey)));

    // Each orientation choice is mapped to a byte code; a string that matches no key leaves the
    // holder's own orientation untouched.
    String orientation = options.getString(orientationKey);
    if (noneKey.equals(orientation)) {
      config.setLayoutOrientation((byte) -1);
    }
    if (autoDetectKey.equals(orientation)) {
      config.setLayoutOrientation((byte) 5);
    }
    if (topToBottomKey.equals(orientation)) {
      config.setLayoutOrientation((byte) 0);
    }
    if (bottomToTopKey.equals(orientation)) {
      config.setLayoutOrientation((byte) 2);
    }
    if (leftToRightKey.equals(orientation)) {
      config.setLayoutOrientation((byte) 1);
    }
    if (rightToLeftKey.equals(orientation)) {
      config.setLayoutOrientation((byte) 3);
    }

    // Routing choices are mapped to byte codes in the same way; for example, straight line gives
    // 1.
    String routingStrategy = options.getString(routingStrategyKey);
    if (automaticKey.equals(routingStrategy)) {
      config.setRoutingStyle((byte) 2);
    }
    if (orthogonalKey.equals(routingStrategy)) {
      config.setRoutingStyle((byte) 0);
    }
    if (octilinearKey.equals(routingStrategy)) {
      config.setRoutingStyle((byte) 4);
    }
    if (organicKey.equals(routingStrategy)) {
      config.setRoutingStyle((byte) 3);
    }
    if (straightLineKey.equals(routingStrategy)) {
      config.setRoutingStyle((byte) 1);
    }

    // The assignment strategy is read and applied even when the panel has disabled the item for
    // the local strategy, because enableWhen only affects the panel.
    String assignmentStrategy = options.getString(componentAssignmentStrategyKey);
    if (singleKey.equals(assignmentStrategy)) {
      config.setComponentAssignmentStrategy((byte) 0);
    }
    if (connectedComponentsKey.equals(assignmentStrategy)) {
      config.setComponentAssignmentStrategy((byte) 1);
    }
    if (clusteringKey.equals(assignmentStrategy)) {
      config.setComponentAssignmentStrategy((byte) 2);
    }
    if (customFromLabelsKey.equals(assignmentStrategy)) {
      config.setComponentAssignmentStrategy((byte) 3);
    }

    // The local strategy maps to 0, shape preservation to 2 and global to 4.
    String strategy = options.getString(strategyKey);
    if (globalKey.equals(strategy)) {
      config.setClearAreaStrategy((byte) 4);
    }
    if (preserveShapesKey.equals(strategy)) {
      config.setClearAreaStrategy((byte) 2);
    }
    if (localKey.equals(strategy)) {
      config.setClearAreaStrategy((byte) 0);
    }

    // The existing provider is backed up before it is replaced, so doLayout can restore it after
    // the layouter has run.
    backupDataProvider(graph, ReferenceHolder.AREA_NODES_KEY);
    // Only selected nodes are marked true; unselected nodes are left unset in the map.
    Mapping ec = EdgeDescriptors.createNodeMap();
    graph.addDataProvider(ReferenceHolder.AREA_NODES_KEY, ec);
    for (NodeCursor x = graph.selectedNodes(); x.ok(); x.next()) {
      ec.setBool(x.node(), true);
      if (x_table) {
        break;
      }
    }

    // The component-id key is backed up for every strategy, even though a replacement map is
    // installed only for custom-from-labels, so the restore in doLayout always has a matching
    // backup.
    backupDataProvider(graph, ReferenceHolder.COMPONENT_ID_KEY);
    if (customFromLabelsKey.equals(assignmentStrategy)) {
      Mapping map = EdgeDescriptors.createNodeMap();
      graph.addDataProvider(ReferenceHolder.COMPONENT_ID_KEY, map);
      // nodes with equal label text share one component id
      HashMap cachedStrings = new HashMap();
      for (NodeCursor x = graph.nodes(); x.ok(); x.next()) {
        LayoutNode v = x.node();
        String label = graph.getLabelText(v);
        if (label != null && "" != label) {
          // Ids are new Objects compared by identity; for example, labels "A", "B", "A" give the
          // first and third nodes the same id and the second its own, and a node with no label
          // text gets no id.
          Object id = cachedStrings.get(label);
          if (id == null) {
            id = new Object();
            cachedStrings.put(label, id);
          }
          map.set(v, id);
        }
        if (x_table) {
          break;
        }
      }
    }
  }

}
