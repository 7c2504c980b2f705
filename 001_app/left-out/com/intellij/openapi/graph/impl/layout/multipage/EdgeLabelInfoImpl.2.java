/*
 * Wraps a delegate of type R as an EdgeLabelInfo whose only query, the id, is read from the
 * delegate and rewrapped through GraphBase.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import C.B.G.R;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.EdgeLabelInfo;

public class EdgeLabelInfoImpl extends GraphBase implements EdgeLabelInfo {
  private final R _delegee;

  public EdgeLabelInfoImpl(final R delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public Object getId() {
    return (Object) GraphBase.wrap(_delegee.C(), Object.class);
  }
}
