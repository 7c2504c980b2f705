package graph.routing;

import java.util.Comparator;

/**
 * Orders the edges of a path group by the range of their segment at the group's depth (lower end,
 * then upper end), so equal ranges lie next to each other.
 */
public class FieldContext implements Comparator {
  private final PathGroup group;

  public FieldContext(PathGroup group) {
    this.group = group;
  }

  public int compare(Object a, Object b) {
    // Each edge compared must have a segment at index group.depth; otherwise getSegment throws.
    Bounds ra = ((EdgeInfoDelegee) a).getSegment(group.depth).getRange();
    Bounds rb = ((EdgeInfoDelegee) b).getSegment(group.depth).getRange();
    // Double.compare sorts NaN after all numbers.
    int c = Double.compare(ra.getMin(), rb.getMin());
    return c != 0 ? c : Double.compare(ra.getMax(), rb.getMax());
  }
}
