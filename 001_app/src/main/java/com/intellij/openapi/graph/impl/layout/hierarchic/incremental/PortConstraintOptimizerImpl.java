/*
 * Adapts an engine ConstraintOptimizer to the public PortConstraintOptimizer. Both hooks take the
 * same four public objects, unwrap them to LayoutGraph2, LayerList, DataProvider and
 * ItemFactoryCore, and forward to the delegate method of the same name; they differ only in which
 * delegate method is called. No state is kept beyond the delegate.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.ConstraintOptimizer;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.ItemFactoryCore;
import app.layout.hierarchic.incremental.LayerList;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ItemFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;
import com.intellij.openapi.graph.layout.hierarchic.incremental.PortConstraintOptimizer;

public class PortConstraintOptimizerImpl extends GraphBase implements PortConstraintOptimizer
{
  private final ConstraintOptimizer _delegee;

  public PortConstraintOptimizerImpl(final ConstraintOptimizer delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  /**
   * This class extends GraphBase directly rather than AbstractPortConstraintOptimizerImpl, so both
   * hooks are implemented here instead of overriding inherited ones.
   */
  public void optimizeAfterLayering(LayoutGraph _layoutGraph, Layers _layers, LayoutDataProvider _layoutDataProvider, ItemFactory _itemFactory)
  {
    _delegee.optimizeAfterLayering(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class), GraphBase.unwrap(_layers, LayerList.class), GraphBase.unwrap(_layoutDataProvider, DataProvider.class), GraphBase.unwrap(_itemFactory, ItemFactoryCore.class));
  }

  public void optimizeAfterSequencing(LayoutGraph _layoutGraph, Layers _layers, LayoutDataProvider _layoutDataProvider, ItemFactory _itemFactory)
  {
    _delegee.optimizeAfterSequencing(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class), GraphBase.unwrap(_layers, LayerList.class), GraphBase.unwrap(_layoutDataProvider, DataProvider.class), GraphBase.unwrap(_itemFactory, ItemFactoryCore.class));
  }

}
