/*
 * Graph2 subclass whose constructors and overridden methods all pass their arguments unchanged to
 * the superclass, covering node and edge creation, reinsertion and selection.
 */
package com.intellij.openapi.graph.impl.view;

import app.reflect.NodeCursor;
import app.reflect.LayoutNode;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.graph.NetworkConfig;
import diagram.view.Graph2;
import diagram.view.BaseShape;
import diagram.view.Diagram;

public class JBGraph2D extends Graph2 {
  public JBGraph2D() {
  }

  public JBGraph2D(Graph2 g) {
    super(g);
  }

  public JBGraph2D(Graph2 g, NetworkConfig c) {
    super(g, c);
  }
  
  @Override
  public LayoutNode createNode(Diagram r) {
    return super.createNode(r);
  }

  @Override
  public LayoutEdge createEdge(LayoutNode s, LayoutEdge sp, LayoutNode t, LayoutEdge tp, int segments, int reversalCountOfEdge, BaseShape r) {
    return super.createEdge(s, sp, t, tp, segments, reversalCountOfEdge, r);
  }

  @Override
  public void reInsertNode(LayoutNode n) {
    super.reInsertNode(n);
  }

  @Override
  public void reInsertEdge(LayoutEdge n) {
    super.reInsertEdge(n);
  }

  /**
   * Four selection overloads cover a single edge, a single node, an edge cursor and a node cursor,
   * and all of them delegate directly.
   */
  @Override
  public void setSelected(LayoutEdge edge, boolean selected) {
    super.setSelected(edge, selected);
  }

  @Override
  public void setSelected(LayoutNode node, boolean selected) {
    super.setSelected(node, selected);
  }

  @Override
  public void setSelected(EdgeCursor cursor, boolean selected) {
    super.setSelected(cursor, selected);
  }

  @Override
  public void setSelected(NodeCursor cursor, boolean selected) {
    super.setSelected(cursor, selected);
  }
}
