/*
 * Exposes a mutable point delegate as a MutableValue2D, with each getter and setter forwarding
 * directly to that delegate, so writes made here are seen by anyone else holding the same point.
 */
package com.intellij.openapi.graph.impl.util;

import app.base.MutablePoint;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.MutableValue2D;

public class MutableValue2DImpl extends GraphBase implements MutableValue2D
{
  private final MutablePoint _delegee;

  public MutableValue2DImpl(final MutablePoint delegee)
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

  public void setX(double _v)
  {
    _delegee.setX(_v);
  }

  public void setY(double _v)
  {
    _delegee.setY(_v);
  }
}
