// Stand-in for the graph library's absent core: a part of the graph splitter (SplitEdgeFinder)
package app.graph.rewrite;

import app.reflect.Graph2;
import app.reflect.XNodeList;

public class SplitEdgeFinder {
  private static final java.util.Map<Graph2, XNodeList> FOUND = new java.util.WeakHashMap<>();

  /** Records the edges the splitter found for the graph. */
  public static void record(Graph2 graph, XNodeList edges) {
    FOUND.put(graph, edges);
  }

  /** The edges recorded for the graph (empty when none were recorded). */
  public static XNodeList find(Graph2 graph, Object routeTable) {
    XNodeList l = FOUND.get(graph);
    return l == null ? new XNodeList() : l;
  }
}
