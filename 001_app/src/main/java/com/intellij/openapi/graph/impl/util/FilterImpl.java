/*
 * Adapts a ChangeEvent2 into a Filter: accept unwraps the candidate and returns the delegee's
 * answer unchanged.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.ChangeEvent2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Filter;

public class FilterImpl extends GraphBase implements Filter
{
  private final ChangeEvent2 _delegee;

  public FilterImpl(final ChangeEvent2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean accept(Object object){
    return _delegee.accept(unwrap(object, Object.class));
  }
}
