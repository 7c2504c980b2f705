package app.layout.engine.routing.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a route tree in visiting order.
 */
public class NodeIndex {
  /**
   * Items stay in the order added, which is their visiting order.
   */
  private final List<VisitItem> items = new ArrayList<>();

  public void add(VisitItem item) { items.add(item); }

  public List<VisitItem> getItems() { return items; }
}
