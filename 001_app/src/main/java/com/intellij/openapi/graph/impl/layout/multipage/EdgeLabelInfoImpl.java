/*
 * Wraps an EdgeLabelInfoDelegate as EdgeLabelInfo. Its only query, getId, returns the delegate's
 * getValue result wrapped as Object, and no copy is kept here.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.layout.graph.EdgeLabelInfoDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.EdgeLabelInfo;

public class EdgeLabelInfoImpl extends GraphBase implements EdgeLabelInfo
{
  private final EdgeLabelInfoDelegate _delegee;

  public EdgeLabelInfoImpl(final EdgeLabelInfoDelegate delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public Object getId()
  {
    return GraphBase.wrap(_delegee.getValue(), Object.class);
  }
}
