/*
 * Runs the base partial layout. If it throws ClassCastException, the graph is laid out with
 * fallbackLayout instead, so that exception never leaves doLayout.
 */
package com.intellij.openapi.graph.impl.view;

import app.layout.extras.Layout;
import app.chart.labels.LayoutFlags;
import app.layout.extras.LayoutGraph2;

public class JBPartialLayouter extends LayoutFlags {
  public JBPartialLayouter() {
  }

  public JBPartialLayouter(final Layout layouter) {
    super(layouter);
  }

  @Override
  public void doLayout(final LayoutGraph2 graph) {
    try {
      super.doLayout(graph);
    } catch (ClassCastException e) {
      fallbackLayout(graph);
    }
  }
}
