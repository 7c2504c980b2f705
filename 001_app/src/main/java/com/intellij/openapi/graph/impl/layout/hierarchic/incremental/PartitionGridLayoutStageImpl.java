/*
 * Exposes an engine GridLayoutStage as a public PartitionGridLayoutStage, building on
 * AbstractLayoutStageImpl, which also receives the delegate. canLayout and doLayout each unwrap
 * the public LayoutGraph to LayoutGraph2 and forward it, so both the decision and the layout come
 * from the delegate.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.GridLayoutStage;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.PartitionGridLayoutStage;

public class PartitionGridLayoutStageImpl extends AbstractLayoutStageImpl implements PartitionGridLayoutStage
{
  private final GridLayoutStage _delegee;

  public PartitionGridLayoutStageImpl(final GridLayoutStage delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public boolean canLayout(LayoutGraph _layoutGraph)
  {
    return _delegee.canLayout(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class));
  }

  public void doLayout(LayoutGraph _layoutGraph)
  {
    _delegee.doLayout(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class));
  }

}
