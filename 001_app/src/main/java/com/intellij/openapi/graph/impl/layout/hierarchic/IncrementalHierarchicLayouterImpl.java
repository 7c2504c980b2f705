package com.intellij.openapi.graph.impl.layout.hierarchic;

import app.layout.extras.AbstractLayout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.hierarchic.incremental.HierarchicLayout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter;

/**
 * The layered layouter the diagrams use, over the core hierarchic layouter: its layer and node distances and the stage
 * that turns its result.
 */
public class IncrementalHierarchicLayouterImpl extends GraphBase implements IncrementalHierarchicLayouter {
  private final HierarchicLayout _delegee;

  public IncrementalHierarchicLayouterImpl(HierarchicLayout delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * Wraps through the cache, so this returns the same wrapper that was set while it stays
   * reachable.
   */
  public LayoutStage getOrientationLayouter() { return wrap(_delegee.getOrientationLayouter(), LayoutStage.class); }
  /**
   * The stage is stored as its core object. A stage that is neither a wrapper nor an
   * AbstractLayout fails with a ClassCastException.
   */
  public void setOrientationLayouter(LayoutStage stage) { _delegee.setOrientationLayouter(unwrap(stage, AbstractLayout.class)); }
  public double getMinimalLayerDistance() { return _delegee.getMinimalLayerDistance(); }
  public void setMinimalLayerDistance(double distance) { _delegee.setMinimalLayerDistance(distance); }
  public double getMinimalNodeDistance() { return _delegee.getMinimalNodeDistance(); }
  public void setMinimalNodeDistance(double distance) { _delegee.setMinimalNodeDistance(distance); }
  /**
   * These two call the core's canLayoutCore and doLayoutCore, not canLayout and doLayout.
   */
  public boolean canLayout(LayoutGraph graph) { return _delegee.canLayoutCore(unwrap(graph, LayoutGraph2.class)); }
  public void doLayout(LayoutGraph graph) { _delegee.doLayoutCore(unwrap(graph, LayoutGraph2.class)); }
}
