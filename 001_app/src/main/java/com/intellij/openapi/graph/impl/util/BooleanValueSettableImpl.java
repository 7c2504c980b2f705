/*
 * Write-only boolean setter that forwards each setValue call to a BoolListener's onToggle, so
 * setting a value means notifying that listener.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.BoolListener;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.BooleanValueSettable;

public class BooleanValueSettableImpl extends GraphBase implements BooleanValueSettable
{
  private final BoolListener _delegee;

  public BooleanValueSettableImpl(final BoolListener delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void setValue(boolean checked){
    _delegee.onToggle(checked);
  }
}
