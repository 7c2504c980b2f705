package app.chart.labels;

import app.reflect.LayoutNode;
import app.reflect.NodeValueMap;

/**
 * Marks route segments between two bend nodes that lie too close, in a node map: the first node is
 * marked with the second.
 */
public final class BendChecker {
  private BendChecker() {
  }

  public static void markSegment(LayoutNode from, LayoutNode to, NodeValueMap marks) {
    // Marking the same first node again replaces its earlier partner.
    marks.set(from, to);
  }

  public static boolean isMarked(Object item, NodeValueMap marks) {
    // Only the first node of a segment carries the mark, and a null value means unmarked.
    return marks.get(item) != null;
  }
}
