package com.intellij.openapi.graph.impl.util;

import C.m.Cf;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Value2D;

/**
 * Read-only 2D value; each getter reads the delegate directly.
 */
public class Value2DImpl extends GraphBase implements Value2D
{
  private final Cf _delegee;

  public Value2DImpl(final Cf delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getX()
  {
    return _delegee.m();
  }

  public double getY()
  {
    return _delegee.Z_4();
  }
}
