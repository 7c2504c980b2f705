// Stand-in for the graph library's absent core: the graph partitioners (every node in group 0)
package graph.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import app.reflect.NodeCursor;

public class FieldBinding {
  private static int putAllInOne(LayoutGraph2 graph, Mapping groups) {
    for (NodeCursor c = graph.nodes(); c.hasNext(); c.next()) {
      groups.set(c.current(), 0);
    }
    return graph.nodeCount() == 0 ? 0 : 1;
  }

  public static int assignGroups(LayoutGraph2 graph, Mapping groups) { return putAllInOne(graph, groups); }

  public static int assign(LayoutGraph2 graph, Mapping groups) { return putAllInOne(graph, groups); }

  public static int assignWith(LayoutGraph2 graph, Mapping groups, Object random, int min, int max, boolean flag) { return putAllInOne(graph, groups); }
}
