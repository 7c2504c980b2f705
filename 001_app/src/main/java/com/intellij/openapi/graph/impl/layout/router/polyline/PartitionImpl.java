/*
 * Presents a PartitionDelegee as a Partition; cell neighbors, the cells within a rectangle, and
 * the partition bounds all come from the delegee.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.routing.PartitionCellDelegee;
import graph.layout.router.polyline.PartitionDelegee;
import app.geom.hull.Rect;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Partition;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

import java.util.List;

public class PartitionImpl extends GraphBase implements Partition {
  private final PartitionDelegee _delegee;

  public PartitionImpl(final PartitionDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }


  /**
   * The cell is unwrapped to PartitionCellDelegee, and the delegee's List is returned directly
   * without wrap, unlike the bounds below.
   */
  public List getNeighbors(final PartitionCell _partitionCell) {
    return _delegee.getNeighbors(unwrap(_partitionCell, PartitionCellDelegee.class));
  }

  /**
   * The query rectangle is unwrapped to Rect before the lookup, and the List is again returned as
   * the delegee produced it.
   */
  public List getCells(final YRectangle _yRectangle) {
    return _delegee.getCells(unwrap(_yRectangle, Rect.class));
  }

  public YRectangle getBounds() {
    return wrap(_delegee.getBounds(), YRectangle.class);
  }
}
