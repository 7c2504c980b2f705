/*
 * Read-only boolean view over a BooleanSource: each getValue call asks the source to evaluate
 * again, and nothing is cached here.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.BooleanSource;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.BooleanValue;

public class BooleanValueImpl extends GraphBase implements BooleanValue
{
  private final BooleanSource _delegee;

  public BooleanValueImpl(final BooleanSource delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean getValue(){
    return _delegee.evaluate();
  }
}
