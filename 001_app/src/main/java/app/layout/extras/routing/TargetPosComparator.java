package app.layout.extras.routing;

import app.reflect.LayoutEdge;
import java.util.Comparator;

/**
 * Orders the edges out of a node by the rank of the node at their other end.
 */
public class TargetPosComparator implements Comparator {
  private final SpacingDecorator owner;
  private final int[] ranks;

  public TargetPosComparator(SpacingDecorator owner, int[] ranks) {
    this.owner = owner;
    this.ranks = ranks;
  }

  public int compare(Object a, Object b) {
    return Integer.compare(ranks[((LayoutEdge) a).getTarget().getIndex()], ranks[((LayoutEdge) b).getTarget().getIndex()]);
  }
}
