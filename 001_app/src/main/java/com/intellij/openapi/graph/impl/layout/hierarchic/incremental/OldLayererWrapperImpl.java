/*
 * Adapts an engine OldLayererCore to the public OldLayererWrapper. assignLayers forwards graph,
 * layer list and data provider after unwrapping each to its engine type. getOldLayerer and
 * setOldLayerer read and replace the delegate's stored layerer, converting between the engine
 * OldLayerer and the public hierarchic Layerer.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.OldLayerer;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.OldLayererCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.Layerer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;
import com.intellij.openapi.graph.layout.hierarchic.incremental.OldLayererWrapper;

public class OldLayererWrapperImpl extends GraphBase implements OldLayererWrapper
{
  private final OldLayererCore _delegee;

  public OldLayererWrapperImpl(final OldLayererCore delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public void assignLayers(LayoutGraph _layoutGraph, Layers _layers, LayoutDataProvider _layoutDataProvider)
  {
    _delegee.assignLayers(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class), GraphBase.unwrap(_layers, LayerList.class), GraphBase.unwrap(_layoutDataProvider, DataProvider.class));
  }

  /**
   * Returns the Layerer from the hierarchic package, not the incremental one, matching the
   * OldLayerer type that setOldLayerer unwraps to.
   */
  public Layerer getOldLayerer()
  {
    return GraphBase.wrap(_delegee.getOldLayerer(), Layerer.class);
  }

  public void setOldLayerer(Layerer _layerer)
  {
    _delegee.setOldLayerer(GraphBase.unwrap(_layerer, OldLayerer.class));
  }

}
