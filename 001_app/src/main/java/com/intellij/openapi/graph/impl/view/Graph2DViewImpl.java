package com.intellij.openapi.graph.impl.view;

import diagram.view.Canvas;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;

import javax.swing.JComponent;

/**
 * The component that shows a graph, over the core canvas.
 */
public class Graph2DViewImpl extends GraphBase implements Graph2DView {
  private final Canvas _delegee;

  public Graph2DViewImpl(Canvas delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public JComponent getJComponent() {
    // The canvas itself is the Swing component, so no separate component is built.
    return _delegee;
  }

  public Graph2D getGraph2D() {
    // Wraps through the cache, so repeated calls give one Graph2D wrapper while it stays
    // reachable.
    return wrap(_delegee.getGraph(), Graph2D.class);
  }
}
