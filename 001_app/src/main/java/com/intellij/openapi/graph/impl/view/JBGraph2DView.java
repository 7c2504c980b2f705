/*
 * Extends the canvas view with a settable coarse grid color. Its three constructors pass the graph
 * and mode controller straight to the base view.
 */
package com.intellij.openapi.graph.impl.view;

import diagram.view.Graph2;
import diagram.view.Canvas;
import diagram.view.ModeController;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

public class JBGraph2DView extends Canvas {
  /**
   * Only the setter assigns this field, and the getter returns it unchanged.
   */
  @NotNull
  private Color myCoarseGridColor;
  
  public JBGraph2DView() {
  }
  
  public JBGraph2DView(Graph2 g) {
    super(g);
  }

  public JBGraph2DView(Graph2 g, ModeController controller) {
    super(g, controller);
  }

  @NotNull
  public Color getCoarseGridColor() {
    return myCoarseGridColor;
  }

  public void setCoarseGridColor(@NotNull Color coarseGridColor) {
    myCoarseGridColor = coarseGridColor;
  }
}
