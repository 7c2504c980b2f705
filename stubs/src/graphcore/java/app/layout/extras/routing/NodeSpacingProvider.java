// Stand-in for the graph library's absent core: the channel router's node spacing source (spacings as set)
package app.layout.extras.routing;

import app.reflect.LayoutNode;
import java.util.HashMap;
import java.util.Map;

public class NodeSpacingProvider {
  private final Map<LayoutNode, double[]> spacings = new HashMap<>();

  /** The spacing set for the node on that side, or 0. */
  public double spacingFor(LayoutNode node, boolean after) {
    double[] s = spacings.get(node);
    return s == null ? 0 : s[after ? 1 : 0];
  }
}
