package layout.organic.cage;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import java.util.List;

/**
 * The outline points of a node's shape.
 */
public interface ShapePointProvider {
  /**
   * A raw List; the type of its points is not fixed here.
   */
  List getPoints(LayoutGraph2 graph, LayoutNode node);
}
