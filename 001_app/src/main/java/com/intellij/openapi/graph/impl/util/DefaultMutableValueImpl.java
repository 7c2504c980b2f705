/*
 * Exposes a MutableValue's single double as a DefaultMutableValue. getValue and setValue forward
 * directly, so a read always returns whatever the delegee currently holds.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.MutableValue;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.DefaultMutableValue;

public class DefaultMutableValueImpl extends GraphBase implements DefaultMutableValue
{
  private final MutableValue _delegee;

  public DefaultMutableValueImpl(final MutableValue delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getValue(){
    return _delegee.getValue();
  }

  public void setValue(double value){
    _delegee.setValue(value);
  }
}
