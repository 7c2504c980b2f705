/*
 * Converts points between local and global coordinates by passing each call to the items provider
 * given at construction, and holds no other state.
 */
package app.layout.extras;

import app.geom.hull.Point2;

public final class CoordinateMapper {
  private final ItemsProvider itemsProvider;

  CoordinateMapper(ItemsProvider itemsProvider) {
    this.itemsProvider = itemsProvider;
  }

  public Point2 toLocal(Point2 point) {
    return this.itemsProvider.toLocal(point);
  }

  public Point2 toGlobal(Point2 point) {
    return this.itemsProvider.toGlobal(point);
  }
}
