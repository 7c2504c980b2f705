package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

/**
 * Orders nodes as the graph holds them (by index); equal ones go to the delegate comparator.
 */
public class GraphOrderComparator extends ComparatorHolder {
  private final LayoutGraph2 graph;

  public GraphOrderComparator(LayoutGraph2 graph) {
    this.graph = graph;
  }

  public int compare(Object a, Object b) {
    int c = Integer.compare(((LayoutNode) a).getIndex(), ((LayoutNode) b).getIndex());
    // A tie goes to the delegate when one is set; without a delegate it stays 0.
    if (c == 0 && getComparator() != null) {
      return getComparator().compare(a, b);
    }
    return c;
  }
}
