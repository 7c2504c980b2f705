// Stand-in for the graph library's absent core: the fixed layer counter of the channel router (one level; assigns every node to it)
package app.layout.extras.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import app.reflect.XNodeList;

public class FixedCounter implements Counter {
  public int countAndAssign(LayoutGraph2 graph, Mapping layers, XNodeList edges) {
    for (app.reflect.NodeCursor c = graph.getNodeCursor(); c.hasNext(); c.next()) {
      layers.set(c.current(), 0);
    }
    return 1;
  }
}
