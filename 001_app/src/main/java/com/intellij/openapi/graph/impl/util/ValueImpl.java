/*
 * Exposes an app.graph.Value delegate as the Value interface, mapping getValue onto the delegate's
 * get method on each call.
 */
package com.intellij.openapi.graph.impl.util;


import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Value;

public class ValueImpl extends GraphBase implements Value
{
  private final app.graph.Value _delegee;

  public ValueImpl(final app.graph.Value delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getValue()
  {
    return _delegee.get();
  }
}
