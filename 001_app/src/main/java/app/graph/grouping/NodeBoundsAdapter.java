/*
 * A node insets map over a diagram graph that gets each node's insets from the HierarchyManager's
 * insetsFor, passing the graph and node it is given.
 */
package app.graph.grouping;

import diagram.view.Graph2;
import app.geom.hull.Insets2;
import app.reflect.LayoutNode;

class NodeBoundsAdapter extends AbstractNodeInsetsMap
{
  private final HierarchyManager hierarchyManager;

  NodeBoundsAdapter(HierarchyManager hierarchyManager, Graph2 graph)
  {
    super(graph);
    this.hierarchyManager = hierarchyManager;
  }

  Insets2 insetsOf(Graph2 graph, LayoutNode n)
  {
    return hierarchyManager.insetsFor(graph, n);
  }
}
