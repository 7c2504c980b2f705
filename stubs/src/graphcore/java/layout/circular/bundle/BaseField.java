// Stand-in for the graph library's absent core: the circular placement layouter (graph, tie-break setting, assigned angles)
package layout.circular.bundle;

import app.reflect.LayoutNode;
import java.util.HashMap;
import java.util.Map;

public class BaseField {
  private final CenterGraph graph;
  private final boolean angleTieBreak;
  private final Map<LayoutNode, Double> angles = new HashMap<>();

  public BaseField(CenterGraph graph, boolean angleTieBreak) {
    this.graph = graph;
    this.angleTieBreak = angleTieBreak;
  }

  public static CenterGraph graphOf(BaseField f) {
    return f.graph;
  }

  public static boolean usesAngleTieBreak(BaseField f) {
    return f.angleTieBreak;
  }

  /** The angle brought into [0, 2 pi). */
  public static double normalizeAngle(double a0) {
    double a = a0 % (2 * Math.PI);
    return a < 0 ? a + 2 * Math.PI : a;
  }

  /** Records the angle given to the node. */
  public void assignAngle(CenterGraph g, LayoutNode node, double angle) {
    angles.put(node, angle);
  }
}
