/*
 * Write-only view of a MutablePoint delegate through Value2DSettable, forwarding each coordinate
 * setter directly; MutableValue2DImpl wraps the same point type but also has getters.
 */
package com.intellij.openapi.graph.impl.util;

import app.base.MutablePoint;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Value2DSettable;

public class Value2DSettableImpl extends GraphBase implements Value2DSettable
{
  private final MutablePoint _delegee;

  public Value2DSettableImpl(final MutablePoint delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void setX(double _x)
  {
    _delegee.setX(_x);
  }

  public void setY(double _y)
  {
    _delegee.setY(_y);
  }
}
