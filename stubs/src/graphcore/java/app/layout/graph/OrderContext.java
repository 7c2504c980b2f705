// Stand-in for the graph library's absent core: the order context of the parent comparator (parent indices as set)
package app.layout.graph;

import java.util.HashMap;
import java.util.Map;

public class OrderContext {
  private final Map<Object, Integer> parentIndex = new HashMap<>();

  /** The parent index set for the item, or -1. */
  public int parentIndexOf(Object item) { return parentIndex.getOrDefault(item, -1); }

  public static OrderContext contextOf(OrderContext c) { return c; }
}
