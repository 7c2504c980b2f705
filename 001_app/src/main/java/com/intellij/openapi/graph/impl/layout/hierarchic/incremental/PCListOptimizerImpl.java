/*
 * Adapts an engine ListOptimizer to the public PCListOptimizer. The superclass
 * AbstractPortConstraintOptimizerImpl also receives the delegate through super, while this class
 * keeps its own typed reference for the list-optimizer calls. Deterministic mode and the backloop,
 * crossing and over-usage penalties are read and written straight on the delegate, and the two
 * optimize hooks unwrap graph, layers, data provider and item factory before forwarding.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.ItemFactoryCore;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.ListOptimizer;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ItemFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;
import com.intellij.openapi.graph.layout.hierarchic.incremental.PCListOptimizer;

public class PCListOptimizerImpl extends AbstractPortConstraintOptimizerImpl implements PCListOptimizer
{
  /**
   * The same object the superclass got in the constructor, stored with its concrete type so the
   * ListOptimizer methods can be called without casting.
   */
  private final ListOptimizer _delegee;

  public PCListOptimizerImpl(final ListOptimizer delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public boolean isDeterministic()
  {
    return _delegee.isDeterministic();
  }

  public void setDeterministic(boolean _b)
  {
    _delegee.setDeterministic(_b);
  }

  public double getBackloopPenalty()
  {
    return _delegee.getBackloopPenalty();
  }

  public void setBackloopPenalty(double _v)
  {
    _delegee.setBackloopPenalty(_v);
  }

  public double getCrossingPenalty()
  {
    return _delegee.getCrossingPenalty();
  }

  public void setCrossingPenalty(double _v)
  {
    _delegee.setCrossingPenalty(_v);
  }

  public double getOverUsagePenalty()
  {
    return _delegee.getOverUsagePenalty();
  }

  public void setOverUsagePenalty(double _v)
  {
    _delegee.setOverUsagePenalty(_v);
  }

  /**
   * Overrides the superclass hook so the call reaches this delegate's own optimizeAfterLayering;
   * optimizeAfterSequencing below does the same for the other hook.
   */
  @Override
  public void optimizeAfterLayering(LayoutGraph _layoutGraph, Layers _layers, LayoutDataProvider _layoutDataProvider, ItemFactory _itemFactory)
  {
    _delegee.optimizeAfterLayering(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class), GraphBase.unwrap(_layers, LayerList.class), GraphBase.unwrap(_layoutDataProvider, DataProvider.class), GraphBase.unwrap(_itemFactory, ItemFactoryCore.class));
  }

  @Override
  public void optimizeAfterSequencing(LayoutGraph _layoutGraph, Layers _layers, LayoutDataProvider _layoutDataProvider, ItemFactory _itemFactory)
  {
    _delegee.optimizeAfterSequencing(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class), GraphBase.unwrap(_layers, LayerList.class), GraphBase.unwrap(_layoutDataProvider, DataProvider.class), GraphBase.unwrap(_itemFactory, ItemFactoryCore.class));
  }

}
