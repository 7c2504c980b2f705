package com.intellij.openapi.graph.impl.util;

import app.graph.ObjectFilter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Filter;

public class FilterImpl extends GraphBase implements Filter
{
  private final ObjectFilter _delegee;

  public FilterImpl(final ObjectFilter delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  /**
   * The object is unwrapped before the delegee's accept sees it.
   */
  public boolean accept(Object object){
    return _delegee.accept(unwrap(object, Object.class));
  }
}
