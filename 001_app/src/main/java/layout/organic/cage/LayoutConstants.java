package layout.organic.cage;

import app.geom.hull.DoublePoint;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

/**
 * Switches of the organic stages, and the helper that gives a node a saved size.
 */
public class LayoutConstants {
  /** Debug switch: stops the stages' node loops after the first node when set. */
  public static final boolean FLAG = false;

  /** Gives the node the saved size (a {@link DoublePoint}), keeping its center; other values are ignored. */
  public static void applyValue(LayoutNode node, Object value, LayoutGraph2 graph) {
    // Null and any non-DoublePoint value leave the node untouched.
    if (value instanceof DoublePoint) {
      DoublePoint size = (DoublePoint) value;
      // The center is read before setSize and restored after, so the node resizes around it. A
      // node centered at (100, 50) stays there at any new size.
      double cx = graph.getCenterX(node);
      double cy = graph.getCenterY(node);
      graph.setSize(node, size.getWidth(), size.getHeight());
      graph.setNodeCenter(node, cx, cy);
    }
  }
}
