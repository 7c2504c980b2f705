/*
 * Presents a DoubleListener delegate as a ValueSettable: setValue forwards the double straight to
 * the delegate's setValue, with no wrapping or range check.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.DoubleListener;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.ValueSettable;

public class ValueSettableImpl extends GraphBase implements ValueSettable
{
  private final DoubleListener _delegee;

  public ValueSettableImpl(final DoubleListener delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void setValue(double _v)
  {
    _delegee.setValue(_v);
  }
}
