// Stand-in for the graph library's absent core: a part of the graph splitter (SplitEdgeFinder)
package app.graph.rewrite;

import app.reflect.Graph2;
import app.reflect.XNodeList;

public class SplitEdgeFinder {
  private static final java.util.Map<Graph2, XNodeList> FOUND = new java.util.WeakHashMap<>();

  /** The edges recorded for the graph (empty when none were recorded). */
  public static XNodeList find(Graph2 graph, Object routeTable) {
    XNodeList l = FOUND.get(graph);
    return l == null ? new XNodeList() : l;
  }
}
