/*
 * Lets a TreeComponentLayouterCore serve the TreeComponentLayouter interface. The layout check and
 * the layout run unwrap the graph to LayoutGraph2, both nested layouters live in the core and are
 * converted on each get or set, and the orientation flag passes straight through.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import app.layout.extras.Layout;
import engine.layout.tree.TreeComponentLayouterCore;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.tree.TreeComponentLayouter;

/**
 * Wrapper over a TreeComponentLayouterCore; the layouters passed in or returned are converted
 * between the Layouter and Layout types.
 */
public class TreeComponentLayouterImpl extends GraphBase implements TreeComponentLayouter
{
  private final TreeComponentLayouterCore _delegee;

  public TreeComponentLayouterImpl(final TreeComponentLayouterCore delegee)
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

  /**
   * Nothing is stored in this wrapper; the getter reads the core's current layouter on each call.
   */
  public Layouter getCoreLayouter()
  {
    return GraphBase.wrap(_delegee.getCoreLayouter(), Layouter.class);
  }

  public void setCoreLayouter(Layouter layouter)
  {
    // A layouter that does not unwrap to a Layout fails the cast here.
    _delegee.setCoreLayouter(GraphBase.unwrap(layouter, Layout.class));
  }

  public Layouter getTreeComponentCoreLayouter()
  {
    return GraphBase.wrap(_delegee.getTreeComponentCoreLayouter(), Layouter.class);
  }

  /**
   * Same conversion as setCoreLayouter, applied to the layouter the core keeps for tree
   * components.
   */
  public void setTreeComponentCoreLayouter(Layouter layouter)
  {
    _delegee.setTreeComponentCoreLayouter(GraphBase.unwrap(layouter, Layout.class));
  }

  public boolean isOrientationOptimizationActive()
  {
    return _delegee.isOrientationOptimizationActive();
  }

  public void setOrientationOptimizationActive(boolean b)
  {
    _delegee.setOrientationOptimizationActive(b);
  }
}
