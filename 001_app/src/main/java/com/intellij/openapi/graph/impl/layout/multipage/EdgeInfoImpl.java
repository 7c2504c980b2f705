/*
 * Wraps an EdgeInfoDelegate as the multipage EdgeInfo, reading the id, type byte and represented
 * edge from the delegate on every call rather than caching them.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.layout.graph.EdgeInfoDelegate;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.EdgeInfo;

/**
 * The data bound to edges in the multi page graph.
 */
public class EdgeInfoImpl extends GraphBase implements EdgeInfo
{
  private final EdgeInfoDelegate _delegee;

  public EdgeInfoImpl(final EdgeInfoDelegate delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public Object getId()
  {
    // getId returns the delegate's getValue result, wrapped as Object.
    return GraphBase.wrap(_delegee.getValue(), Object.class);
  }

  public byte getType()
  {
    // The type byte is passed through as is; its values are defined by the delegate.
    return _delegee.getType();
  }

  public Edge getRepresentedEdge()
  {
    return GraphBase.wrap(_delegee.getEdge(), Edge.class);
  }
}
