// Stand-in for the graph library's absent core: the overlap removal layout (overlap mode; moves no nodes itself)
package layout.organic.cage;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import java.awt.Rectangle;

public class OverlapRemovalLayout implements Layout {
  private int overlapMode;
  private LayoutGraph2 lastGraph;

  public OverlapRemovalLayout() {
  }

  public OverlapRemovalLayout(int overlapMode) {
    this.overlapMode = overlapMode;
  }

  /** How a pair is separated (0: along the axis of smaller overlap, 1: along the axis the centers differ more, else by which starts further left). */
  public static int getOverlapMode(OverlapRemovalLayout layout) {
    return layout.overlapMode;
  }

  /** Whether {@code a} starts left of {@code b}. */
  public static boolean isLeftOf(Rectangle a, Rectangle b) {
    return a.x < b.x;
  }

  public boolean canLayout(LayoutGraph2 graph) {
    return true;
  }

  /** Records the graph; moves nothing. */
  public void doLayout(LayoutGraph2 graph) {
    lastGraph = graph;
  }
}
