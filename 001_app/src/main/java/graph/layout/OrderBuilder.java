package graph.layout;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

/**
 * A topological order from a depth-first search: the nodes in reverse finishing order, so that
 * every edge of an acyclic graph points forward.
 */
public class OrderBuilder {
  /**
   * The argument is ignored, and the static methods take a builder without reading it.
   */
  OrderBuilder(Object unused) {
  }

  public static TNodeList buildOrder(OrderBuilder builder, Graph2 g) {
    TNodeList finished = new NodeSorter(g).sort();
    TNodeList order = new TNodeList();
    // Reversing the finishing order puts each node before the nodes it reaches: finishing order c,
    // b, a becomes a, b, c.
    for (int i = finished.size() - 1; i >= 0; i--) {
      order.add(finished.get(i));
    }
    return order;
  }

  /** Stores each node's position in the order under the node's index. */
  public static void fillOrder(OrderBuilder builder, Graph2 g, int[] indexStore) {
    int index = 0;
    for (NodeCursor nc = buildOrder(builder, g).nodes(); nc.ok(); nc.next()) {
      LayoutNode n = nc.node();
      // indexStore needs a slot for every node index; the first node in the order gets 0.
      indexStore[n.index()] = index++;
    }
  }
}
