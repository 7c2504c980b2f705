/*
 * Adapts a TreeReductionStageCore to the TreeReductionStage interface on top of
 * AbstractLayoutStageImpl. Layout calls unwrap the graph to LayoutGraph2, and the router for
 * non-tree edges is converted between Layouter and Layout. The selection key goes through
 * GraphBase as a plain Object, and edge bundling is read from the core and wrapped as
 * EdgeBundling.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import app.layout.extras.Layout;
import engine.layout.tree.TreeReductionStageCore;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.EdgeBundling;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.tree.TreeReductionStage;

public class TreeReductionStageImpl extends AbstractLayoutStageImpl implements TreeReductionStage
{
  private final TreeReductionStageCore _delegee;

  public TreeReductionStageImpl(final TreeReductionStageCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean canLayout(LayoutGraph layoutGraph)
  {
    return _delegee.canLayout(GraphBase.unwrap(layoutGraph, LayoutGraph2.class));
  }

  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout(GraphBase.unwrap(layoutGraph, LayoutGraph2.class));
  }

  public boolean isMultiParentAllowed()
  {
    return _delegee.isMultiParentAllowed();
  }

  public void setMultiParentAllowed(boolean b)
  {
    _delegee.setMultiParentAllowed(b);
  }

  public Layouter getNonTreeEdgeRouter()
  {
    return GraphBase.wrap(_delegee.getNonTreeEdgeRouter(), Layouter.class);
  }

  public void setNonTreeEdgeRouter(Layouter layouter)
  {
    _delegee.setNonTreeEdgeRouter(GraphBase.unwrap(layouter, Layout.class));
  }

  public Object getNonTreeEdgeSelectionKey()
  {
    return GraphBase.wrap(_delegee.getNonTreeEdgeSelectionKey(), Object.class);
  }

  /**
   * The key is unwrapped with Object as the target, so any object is accepted at compile time.
   */
  public void setNonTreeEdgeSelectionKey(Object key)
  {
    _delegee.setNonTreeEdgeSelectionKey(GraphBase.unwrap(key, Object.class));
  }

  /**
   * This wrapper only returns the core's router; it does not pass it to setNonTreeEdgeRouter.
   */
  public Layouter createStraightlineRouter()
  {
    return GraphBase.wrap(_delegee.createStraightlineRouter(), Layouter.class);
  }

  @Override
  public EdgeBundling getEdgeBundling()
  {
    return GraphBase.wrap(_delegee.getEdgeBundling(), EdgeBundling.class);
  }
}
