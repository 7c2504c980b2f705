package com.intellij.openapi.graph.impl.base;

import app.reflect.LayoutNode;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * A node of a graph, over the core node.
 */
public class NodeImpl extends GraphBase implements Node {
  /**
   * This typed copy of the delegee lets the methods call the core node without casting.
   */
  private final LayoutNode _delegee;

  public NodeImpl(LayoutNode delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public int degree() {
    return _delegee.degree();
  }

  public int index() {
    return _delegee.getIndex();
  }
}
