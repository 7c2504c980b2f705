package layout.grouping;

import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import java.awt.geom.Rectangle2D;

/**
 * Base of the providers of a node's bounds: the bounds the node has in the graph; subclasses
 * record or adjust them.
 */
public class BoundsProvider {
  protected Rectangle2D getBounds(LayoutGraph2 graph, LayoutNode node, Mapping data) {
    Rect r = graph.getNodeRect(node);
    // A new Rectangle2D copy, so subclasses can adjust the result without moving the node in the
    // graph.
    return new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }
}
