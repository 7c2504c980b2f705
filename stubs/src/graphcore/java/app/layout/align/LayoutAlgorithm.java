// Stand-in for the graph library's absent core: the base of the treemap placements (graph, node boxes)
package app.layout.align;

import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import java.util.HashMap;
import java.util.Map;

public class LayoutAlgorithm {
  protected LayoutGraph2 graph;
  private final Map<LayoutNode, TreemapBox> boxes = new HashMap<>();

  /** A box at the node's bounds, kept for {@link #boxOf}. */
  protected TreemapBox createBox(LayoutNode node) {
    Rect r = graph.getNodeRect(node);
    TreemapBox box = new TreemapBox(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    boxes.put(node, box);
    return box;
  }

  protected TreemapBox boxOf(LayoutNode node) { return boxes.get(node); }
}
