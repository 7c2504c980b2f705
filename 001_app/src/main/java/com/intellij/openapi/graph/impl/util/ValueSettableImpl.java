package com.intellij.openapi.graph.impl.util;

import C.m.CV;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.ValueSettable;

/**
 * Write-only double value backed by the delegate.
 */
public class ValueSettableImpl extends GraphBase implements ValueSettable
{
  private final CV _delegee;

  public ValueSettableImpl(final CV delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void setValue(double _v)
  {
    _delegee.m(_v);
  }
}
