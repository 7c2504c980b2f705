/*
 * Wraps a NodeLabelInfoDelegate as a NodeLabelInfo; its one query, the id, reads the delegate's
 * getValue and rewraps the result through GraphBase.wrap before returning it.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.layout.graph.NodeLabelInfoDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.NodeLabelInfo;

public class NodeLabelInfoImpl extends GraphBase implements NodeLabelInfo {
  private final NodeLabelInfoDelegate _delegee;

  public NodeLabelInfoImpl(final NodeLabelInfoDelegate delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public Object getId() {
    return GraphBase.wrap(_delegee.getValue(), Object.class);
  }
}
