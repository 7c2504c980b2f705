/*
 * Forwards reads and writes of a single double to a delegate value with no caching, so each
 * getValue reflects the delegate's current state.
 */
package com.intellij.openapi.graph.impl.util;


import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.MutableValue;

public class MutableValueImpl extends GraphBase implements MutableValue
{
  private final app.graph.MutableValue _delegee;

  public MutableValueImpl(final app.graph.MutableValue delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getValue()
  {
    return _delegee.getValue();
  }

  public void setValue(double _v)
  {
    _delegee.setValue(_v);
  }
}
