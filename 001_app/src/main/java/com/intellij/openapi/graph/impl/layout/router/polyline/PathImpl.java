/*
 * Presents a PathDelegee as a Path, with cost, length and indexed cell entrances read from and
 * written to the delegee.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PathDelegee;
import graph.routing.CellEntranceDelegee;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.Path;

public class PathImpl extends GraphBase implements Path {
  private final PathDelegee _delegee;

  public PathImpl(final PathDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }


  public double getCost() {
    return _delegee.getCost();
  }

  /**
   * The index goes to the delegee unchanged; this wrapper does no range check.
   */
  public CellEntrance getEntrance(final int _i) {
    return wrap(_delegee.getEntrance(_i), CellEntrance.class);
  }

  /**
   * The entrance is unwrapped to CellEntranceDelegee, the same type positionOf unwraps to when it
   * looks an entrance up.
   */
  public void setEntrance(final int _i, final CellEntrance _cellEntrance) {
    _delegee.setEntrance(_i,unwrap(_cellEntrance, CellEntranceDelegee.class));
  }

  public int positionOf(final CellEntrance _cellEntrance) {
    return _delegee.positionOf(unwrap(_cellEntrance, CellEntranceDelegee.class));
  }

  public int length() {
    return _delegee.length();
  }

  @Override
  public String toString() {
    return _delegee.toString();
  }
}
