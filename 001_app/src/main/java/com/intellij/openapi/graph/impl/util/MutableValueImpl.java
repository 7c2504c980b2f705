package com.intellij.openapi.graph.impl.util;

import C.m.Z_2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.MutableValue;

/**
 * Single mutable double held by the delegate; reads and writes are passed through unchanged.
 */
public class MutableValueImpl extends GraphBase implements MutableValue
{
  private final Z_2 _delegee;

  public MutableValueImpl(final Z_2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getValue()
  {
    return _delegee.C();
  }

  public void setValue(double _v)
  {
    _delegee.m(_v);
  }
}
