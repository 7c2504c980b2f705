// Stand-in for the graph library's absent core: the group bounds narrowing of the edge group layout (narrows nothing: the bounds as given)
package app.edgelayout;

import java.awt.geom.Rectangle2D;

public final class GroupBounds {
  private GroupBounds() {
  }

  public static Rectangle2D compute(Object graph, Object node, double x, double y, double width, double height) {
    return new Rectangle2D.Double(x, y, width, height);
  }
}
