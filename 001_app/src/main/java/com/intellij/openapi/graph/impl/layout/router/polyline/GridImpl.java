/*
 * Read-only view of a grid's origin and spacing that forwards each getter and toString to the Zr
 * delegate given at construction. There are no setters, so the values cannot be changed through
 * this wrapper.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.Zr;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Grid;

public class GridImpl extends GraphBase implements Grid {
  private final Zr _delegee;

  public GridImpl(final Zr delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public double getOriginX() {
    return _delegee.getOriginX();
  }

  public double getOriginY() {
    return _delegee.getOriginY();
  }

  public double getSpacing() {
    return _delegee.getSpacing();
  }

  @Override
  public String toString() {
    return _delegee.toString();
  }
}
