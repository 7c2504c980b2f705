package com.intellij.openapi.graph.impl.base;

import app.reflect.LayoutEdge;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * An edge of a graph, over the core edge.
 */
public class EdgeImpl extends GraphBase implements Edge {
  private final LayoutEdge _delegee;

  public EdgeImpl(LayoutEdge delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public Node source() {
    // Goes through the shared cache, so one core node gives one wrapper while that wrapper stays
    // reachable.
    return wrap(_delegee.source(), Node.class);
  }

  public Node target() {
    return wrap(_delegee.target(), Node.class);
  }
}
