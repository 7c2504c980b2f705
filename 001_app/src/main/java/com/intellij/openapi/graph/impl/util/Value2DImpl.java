/*
 * Read-only view of a PointValue delegate through Value2D; both coordinates are read from the
 * delegate on each call rather than copied at construction.
 */
package com.intellij.openapi.graph.impl.util;

import app.base.PointValue;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Value2D;

public class Value2DImpl extends GraphBase implements Value2D
{
  private final PointValue _delegee;

  public Value2DImpl(final PointValue delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getX()
  {
    return _delegee.getX();
  }

  public double getY()
  {
    return _delegee.getY();
  }
}
