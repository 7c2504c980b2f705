package app.routing.polyline;

import app.layout.extras.AbstractLayout;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.base.DefaultLayout;
import layout.grouping.LayoutTransaction;
import chart.label.placement.GreedyMISLabelingAlgorithm;
import app.graph.ItemMarker;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

/**
 * Layout that optimizes the selected edges' labels.
 */
class SelectedLabelsLayout extends AbstractLayout {

  private boolean selectionEnabled;
  private Layout layout;

  private Object selectionKey;

  /**
   * Creates a new instance.
   */
  public SelectedLabelsLayout() {
    selectionEnabled = true;
    layout = new DefaultLayout();

    selectionKey = Layout.SELECTED_EDGES_KEY;
  }

  /**
   * Whether or not the labels of the marked edges are placed during processing.
   */
  public boolean getSelectionEnabled() {
    return selectionEnabled;
  }

  public void setSelectionEnabled(boolean selectionEnabled) {
    this.selectionEnabled = selectionEnabled;
  }

  /**
   * Retrieves the selection key.
   */
  public Object getSelectionKey() {
    return selectionKey;
  }

  public void setSelectionKey(Object newKey) {
    selectionKey = newKey;
  }

  public Layout getLayout() {
    return layout;
  }

  /**
   * Sets a layout that will be applied to the selected items.
   */
  public void setLayout(Layout newLayout) {
    layout = newLayout;
  }


  public boolean canLayout(LayoutGraph2 graph) {
    return true;
  }


  public void doLayout(LayoutGraph2 graph) {
    // When the graph does not support transactions, the layout runs directly, without marking
    // edges or placing labels.
    if (!LayoutTransaction.supports(graph)) {
      doLayoutCore(graph);
      return;
    }

    LayoutTransaction transaction = new LayoutTransaction(graph);
    ItemMarker marker = new ItemMarker(graph);

    //mark edges that are routed for the layout system
    EdgeSettingsMap selectedEdges = graph.getEdgeSettings();

    //to check whether the edge labeling algorithms are started
    boolean doLayout = false;
    LayoutEdge e;
    for (EdgeCursor ec = graph.getEdgeCursor(); ec.valid(); ec.next()) {
      e = ec.edge();
      //mark edges attached to a node contained in the transaction
      if (transaction.contains(e.source()) || transaction.contains(e.target())) {
        selectedEdges.set(e, true);
        marker.mark(e);
        doLayout = true;
      }
    }
    // The core layout runs before the marks are applied, so the labeling sees the routed geometry.
    doLayoutCore(graph);

    if (doLayout) {
      marker.unhideAll();
      applySelection(graph, selectedEdges);

      if (selectionEnabled) {
        // Add our own data provider for selected item updates.
        String handlerKey = "SELECTED_LABELS";
        // The labeling algorithm finds the selection updater through this key, and the key is
        // removed right after so it does not leak into later layouts.
        graph.setDataProvider(handlerKey, new SelectionUpdater(this, graph, selectedEdges));

        GreedyMISLabelingAlgorithm la = new GreedyMISLabelingAlgorithm();
        // Set default parameters
        la.setPlacement((byte) 0);
        la.setConstrained(false);
        la.setCompact(true);
        la.setKey(handlerKey);
        la.doLayout(graph);
        // Remove data provider.
        graph.removeDataProvider(handlerKey);
      }
    }
    // The selection map is stored back on the graph before committing, whether or not any edge was
    // selected.
    graph.setEdgeSettings(selectedEdges);


    // Apply operations
    transaction.commit();
  }


  /**
   * Applies the selection phase.
   */
  protected void applySelection(LayoutGraph2 graph, EdgeSettingsMap selectedEdges) {
    // A null layout disables the selection phase entirely.
    if (layout == null) {
      return;
    }

    ValueReader previousProvider = null;

    if (selectionKey != null) {
      // Specify which items are selected if desired.
      previousProvider = graph.getDataProvider(selectionKey);
      graph.setDataProvider(selectionKey, selectedEdges);
    }

    // A DefaultLayout is switched to mode 2 and pointed at the selection key, so it reads the
    // selected edges installed above.
    if (layout instanceof DefaultLayout) {
      DefaultLayout dl = (DefaultLayout) layout;
      dl.setMode((byte) 2);
      dl.setKey(selectionKey);
    }

    layout.doLayout(graph);

    // The key is removed even when no provider was stored before, and the previous provider is
    // restored only if one existed. With a null selection key this still runs with a null key.
    graph.removeDataProvider(selectionKey);

    if (previousProvider != null) {
      graph.setDataProvider(selectionKey, previousProvider);
    }
  }

}
