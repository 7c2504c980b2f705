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

  /**
   * Corners may come in any order. getX1 to getY2 return them as given, while the min and max
   * getters sort them.
   */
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

  /**
   * One map backs both getAttribute/setAttribute and the data methods, so a key written through
   * one is read through the other.
   */
  private final java.util.Map attributes = new java.util.HashMap();

  /** Data stored on the cell under a key (such as {@link BoundTarget#ROW_INDEX}); null when absent. */
  public Object getAttribute(Object key) { return attributes.get(key); }

  public void setAttribute(Object key, Object value) { attributes.put(key, value); }

  // the members the graph API wrapper PartitionCellImpl calls
  private PartitionDelegee partition;
  private int id;

  /**
   * Returns the value the key held before, or null.
   */
  public Object putData(Object key, Object value) { return attributes.put(key, value); }
  public Object getData(Object key) { return attributes.get(key); }
  public Object removeData(Object key) { return attributes.remove(key); }
  public void clearData() { attributes.clear(); }
  public PartitionDelegee getPartition() { return partition; }
  public void setPartition(PartitionDelegee partition) { this.partition = partition; }
  public int getId() { return id; }
  public void setId(int id) { this.id = id; }
  public double getMinX() { return Math.min(x1, x2); }
  public double getMinY() { return Math.min(y1, y2); }
  public double getMaxX() { return Math.max(x1, x2); }
  public double getMaxY() { return Math.max(y1, y2); }
  public double getWidth() { return getMaxX() - getMinX(); }
  public double getHeight() { return getMaxY() - getMinY(); }
  /**
   * The rectangle is built from the min corner plus width and height.
   */
  public Rect getBounds() { return new Rect(getMinX(), getMinY(), getWidth(), getHeight()); }

  /** The interval the given border of the cell covers. */
  public OrthogonalIntervalDelegee createBorderInterval(PartitionCellBorderDelegee border) {
    // isMin picks the lower coordinate. A vertical min border is the side at x = getMinX, spanning
    // the full cell height.
    return border.isVertical()
           ? new OrthogonalIntervalDelegee(getMinY(), getMaxY(), border.isMin() ? getMinX() : getMaxX(), true)
           : new OrthogonalIntervalDelegee(getMinX(), getMaxX(), border.isMin() ? getMinY() : getMaxY(), false);
  }
}
