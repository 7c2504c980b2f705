// Stand-in for the graph library's absent core: a polyline router pass over dummy nodes (its nodes and their index map)
package graph.routing;

import app.reflect.LayoutNode;
import app.reflect.Mapping;

public class ValueRenderer {
  private final LayoutNode[] nodes;
  private final Mapping indexMap;

  public ValueRenderer(LayoutNode[] nodes, Mapping indexMap) {
    this.nodes = nodes;
    this.indexMap = indexMap;
  }

  public static LayoutNode[] getNodes(ValueRenderer r) { return r.nodes; }

  public static Mapping indexMap(ValueRenderer r) { return r.indexMap; }
}
