package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.LayouterCore;
import engine.layout.tree.TreeComponentLayouterCore;
import engine.layout.LayoutGraphCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.tree.TreeComponentLayouter;

/**
 * Wrapper over a TreeComponentLayouterCore; the layouters passed in or returned are converted
 * between the Layouter and LayouterCore types.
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
    return _delegee.canLayout((LayoutGraphCore) GraphBase.unwrap(layoutGraph, LayoutGraphCore.class));
  }

  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout((LayoutGraphCore) GraphBase.unwrap(layoutGraph, LayoutGraphCore.class));
  }

  public Layouter getCoreLayouter()
  {
    // The core layouter is wrapped on the way out, so the caller gets a Layouter API object rather
    // than the core instance.
    return (Layouter) GraphBase.wrap(_delegee.getCoreLayouter(), Layouter.class);
  }

  public void setCoreLayouter(Layouter layouter)
  {
    // A layouter that does not unwrap to a LayouterCore fails the cast here.
    _delegee.setCoreLayouter((LayouterCore) GraphBase.unwrap(layouter, LayouterCore.class));
  }

  public Layouter getTreeComponentCoreLayouter()
  {
    return (Layouter) GraphBase.wrap(_delegee.getTreeComponentCoreLayouter(), Layouter.class);
  }

  public void setTreeComponentCoreLayouter(Layouter layouter)
  {
    // Same conversion as setCoreLayouter, applied to the layouter for tree components.
    _delegee.setTreeComponentCoreLayouter((LayouterCore) GraphBase.unwrap(layouter, LayouterCore.class));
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
