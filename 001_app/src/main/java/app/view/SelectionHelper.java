package app.view;

import app.reflect.EdgeCursor;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.util.EdgeDescriptors;
import diagram.view.Graph2;

/**
 * The selection of a view graph as data maps: true for each selected node or edge.
 */
public class SelectionHelper {
  // written for the layout modules that route the selected items

  public static Mapping getSelectedNodeMapping(Graph2 graph) {
    // Only selected nodes get an entry, each true; unselected ones are absent, not false.
    Mapping map = EdgeDescriptors.create();
    for (NodeCursor nc = graph.selectedNodes(); nc.ok(); nc.next()) {
      map.set(nc.node(), true);
    }
    return map;
  }

  public static Mapping getSelectedEdgeMapping(Graph2 graph) {
    // The same rule holds for edges; a graph with nothing selected gives an empty map.
    Mapping map = EdgeDescriptors.create();
    for (EdgeCursor ec = graph.selectedEdges(); ec.ok(); ec.next()) {
      map.set(ec.edge(), true);
    }
    return map;
  }
}
