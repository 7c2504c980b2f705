package app.edgelayout;

import app.reflect.LayoutEdge;
import java.util.Comparator;

/**
 * Orders the edges whose labels are stacked at a node: by the edges' order in the graph.
 */
public class LabelOrderComparator implements Comparator {
  private final Object context;

  public LabelOrderComparator(Object context) {
    this.context = context;
  }

  public int compare(Object a, Object b) {
    // Integer.compare avoids the overflow a subtraction of two indices could cause.
    return Integer.compare(((LayoutEdge) a).getIndex(), ((LayoutEdge) b).getIndex());
  }
}
