/*
 * Routes one group of a layout graph at a time. It builds a fresh edge marking from the group's
 * edges and runs the wrapped layouter under that marking. Afterwards it puts back the marking the
 * graph had before, so each call leaves the graph's edge-key provider as it found it.
 */
package app.routing.polyline;

import app.layout.extras.CompositeLayouter;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.base.LayoutKeys;
import layout.grouping.AbstractGroupLayout;
import app.util.EdgeDescriptors;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

// A routing layout that takes into account that only some edges are routed (those that are selected)
class SelectedItemsLayout extends AbstractGroupLayout {

  private final CompositeLayouter layouter;

  SelectedItemsLayout(CompositeLayouter layouter) {
    this.layouter = layouter;
  }

  @Override
  protected void layoutGroup(LayoutGraph2 graph, XNodeList group) {
    if (group.isEmpty()) {
      return;
    }

    // Mark edges that are routed
    ValueReader currentRoutedEdges = graph.getDataProvider(LayoutKeys.EDGE_KEY);
    EdgeSettingsMap routedEdges = EdgeDescriptors.createEdgeSettings();
    for (EdgeCursor ec = group.toView(); ec.valid(); ec.next()) {
      LayoutEdge e = ec.edge();
      // With no existing provider, every edge of the group is marked. Otherwise only edges already
      // marked true carry over, so the group can never widen the set of routed edges.
      if (currentRoutedEdges == null || currentRoutedEdges.getBool(e)) {
        routedEdges.set(e, true);
      }
    }
    // Run layout
    graph.setDataProvider(LayoutKeys.EDGE_KEY, routedEdges);
    layouter.doLayout(graph);
    // Restore previous data
    if (currentRoutedEdges != null) {
      graph.setDataProvider(LayoutKeys.EDGE_KEY, currentRoutedEdges);
    } else {
      graph.removeDataProvider(LayoutKeys.EDGE_KEY);
    }
  }

}
