/*
 * Adapts an engine PortAssigner to the public PortAllocator interface. Its single method unwraps
 * the layout graph, layer list, data provider and item factory to LayoutGraph2, LayerList,
 * DataProvider and ItemFactoryCore and hands them to the delegate. Nothing is returned, so any
 * effect is on the objects passed in or on the delegate.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.ItemFactoryCore;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.PortAssigner;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ItemFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;
import com.intellij.openapi.graph.layout.hierarchic.incremental.PortAllocator;

public class PortAllocatorImpl extends GraphBase implements PortAllocator
{
  private final PortAssigner _delegee;

  public PortAllocatorImpl(final PortAssigner delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  /**
   * The four unwraps are evaluated left to right before the delegate runs, matching the delegate's
   * argument order.
   */
  public void assignPorts(LayoutGraph _layoutGraph, Layers _layers, LayoutDataProvider _layoutDataProvider, ItemFactory _itemFactory)
  {
    _delegee.assignPorts(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class), GraphBase.unwrap(_layers, LayerList.class), GraphBase.unwrap(_layoutDataProvider, DataProvider.class), GraphBase.unwrap(_itemFactory, ItemFactoryCore.class));
  }

}
