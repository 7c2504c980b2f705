// Stand-in for the graph library's absent core: the node arranger (node rectangles and inverted flags)
package layout.organic.cage;

import app.reflect.LayoutNode;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Set;

public class NodeArranger {
  private final Rectangle[] rectangles;
  private final Set<LayoutNode> inverted = new HashSet<>();

  public NodeArranger(Rectangle[] rectangles) {
    this.rectangles = rectangles;
  }

  public static Rectangle[] getRectangles(NodeArranger a) { return a.rectangles; }

  public static boolean isInverted(NodeArranger a, LayoutNode node) { return a.inverted.contains(node); }
}
