package layout.organic.cage;

import app.geom.hull.Rect;

/**
 * A node index with the node's current bounds.
 */
public class IndexedNode {
  public int index;
  /**
   * Public and non-final; the bounds are kept by reference, not copied.
   */
  public Rect bounds;

  public IndexedNode(int index, Rect bounds) {
    this.index = index;
    this.bounds = bounds;
  }
}
