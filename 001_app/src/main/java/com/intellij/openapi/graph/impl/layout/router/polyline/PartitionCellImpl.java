/*
 * Presents a PartitionCellDelegee as a PartitionCell by forwarding each call to the delegee. This
 * covers keyed data storage, the owning partition, the id and bounds, and border intervals. A
 * nested class does the same for a cell border and its mirror border.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PartitionCellBorderDelegee;
import graph.routing.PartitionCellDelegee;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;
import com.intellij.openapi.graph.layout.router.polyline.Partition;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

public class PartitionCellImpl extends GraphBase implements PartitionCell {
  private final PartitionCellDelegee _delegee;

  public PartitionCellImpl(final PartitionCellDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }


  /**
   * Key and value are both unwrapped as Object before the delegee stores them, and the delegee's
   * return value is wrapped as Object; the data itself is kept by the delegee, not by this
   * wrapper.
   */
  public Object putData(final Object _o, final Object _o1) {
    return wrap(_delegee.putData(unwrap(_o, Object.class),unwrap(_o1, Object.class)), Object.class);
  }

  public Object getData(final Object _o) {
    return wrap(_delegee.getData(unwrap(_o, Object.class)), Object.class);
  }

  public Object removeData(final Object _o) {
    return wrap(_delegee.removeData(unwrap(_o, Object.class)), Object.class);
  }

  public void clearData() {
    _delegee.clearData();
  }

  public Partition getPartition() {
    return wrap(_delegee.getPartition(), Partition.class);
  }

  public int getId() {
    return _delegee.getId();
  }

  public YRectangle getBounds() {
    return wrap(_delegee.getBounds(), YRectangle.class);
  }

  public double getMinX() {
    return _delegee.getMinX();
  }

  public double getMinY() {
    return _delegee.getMinY();
  }

  public double getMaxX() {
    return _delegee.getMaxX();
  }

  public double getMaxY() {
    return _delegee.getMaxY();
  }

  public double getWidth() {
    return _delegee.getWidth();
  }

  public double getHeight() {
    return _delegee.getHeight();
  }

  /**
   * The border is unwrapped to PartitionCellBorderDelegee, the type PartitionCellBorderImpl below
   * holds, and the interval the delegee creates is wrapped as OrthogonalInterval.
   */
  public OrthogonalInterval createBorderInterval(final PartitionCell.PartitionCellBorder _partitionCellBorder) {
    return wrap(_delegee.createBorderInterval(unwrap(_partitionCellBorder, PartitionCellBorderDelegee.class)), OrthogonalInterval.class);
  }

  /**
   * Wraps a PartitionCellBorderDelegee; its one method of its own returns the mirror border
   * wrapped back as PartitionCell.PartitionCellBorder.
   */
  public static class PartitionCellBorderImpl extends GraphBase implements PartitionCellBorder {
    private final PartitionCellBorderDelegee _delegee;

    public PartitionCellBorderImpl(final PartitionCellBorderDelegee _delegee) {
      super(_delegee);
      this._delegee = _delegee;
    }


    public PartitionCell.PartitionCellBorder getMirrorBorder() {
      return wrap(_delegee.getMirrorBorder(), PartitionCell.PartitionCellBorder.class);
    }
  }
}
