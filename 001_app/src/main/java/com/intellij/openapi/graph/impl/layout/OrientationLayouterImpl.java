package com.intellij.openapi.graph.impl.layout;

import app.layout.extras.LayoutGraph2;
import app.layout.extras.OrientationLayout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.LayoutStage;

/**
 * The layout stage that turns a top-to-bottom layout to another direction, over the core orientation stage.
 */
public class OrientationLayouterImpl extends GraphBase implements LayoutStage {
  private final OrientationLayout _delegee;

  public OrientationLayouterImpl(OrientationLayout delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public boolean canLayout(LayoutGraph graph) {
    // A graph that is neither a wrapper nor a core LayoutGraph2 fails here with a
    // ClassCastException. The same holds for doLayout.
    return _delegee.canLayout(unwrap(graph, LayoutGraph2.class));
  }

  public void doLayout(LayoutGraph graph) {
    _delegee.doLayout(unwrap(graph, LayoutGraph2.class));
  }

  public byte getOrientation() {
    return _delegee.getOrientation();
  }
}
