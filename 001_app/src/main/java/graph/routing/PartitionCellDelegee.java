package graph.routing;

import graph.layout.router.polyline.PartitionDelegee;
import graph.layout.router.polyline.PartitionCellBorderDelegee;
import app.geom.hull.Rect;
/**
 * A cell of the router's partition of the plane: its corners.
 */
public class PartitionCellDelegee {
  private final double x1;
  private final double y1;
  private final double x2;
  private final double y2;

  public PartitionCellDelegee(double x1, double y1, double x2, double y2) {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  public double getX1() { return x1; }
  public double getY1() { return y1; }
  public double getX2() { return x2; }
  public double getY2() { return y2; }

  private final java.util.Map attributes = new java.util.HashMap();

  /** Data stored on the cell under a key (such as {@link BoundTarget#ROW_INDEX}); null when absent. */
  public Object getAttribute(Object key) { return attributes.get(key); }

  public void setAttribute(Object key, Object value) { attributes.put(key, value); }
}
