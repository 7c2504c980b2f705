/*
 * Exposes an engine ComponentLayerer as the public MultiComponentLayerer. assignLayers unwraps
 * graph, layer list and data provider to their engine types and hands them to the delegate in one
 * call. The other accessors configure the delegate's single-component layerer, components merger
 * and component comparator, wrapping values on the way out and unwrapping them on the way in. No
 * state is held here besides the delegate, so settings made through this object are the delegate's
 * settings.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.ComponentLayerer;
import app.layout.hierarchic.incremental.ComponentsMerger;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.SingleComponentLayerer;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayeredComponentsMerger;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layerer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;
import com.intellij.openapi.graph.layout.hierarchic.incremental.MultiComponentLayerer;

import java.util.Comparator;

public class MultiComponentLayererImpl extends GraphBase implements MultiComponentLayerer
{
  private final ComponentLayerer _delegee;

  public MultiComponentLayererImpl(final ComponentLayerer delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  /**
   * The public argument order (graph, layers, provider) matches the delegate's, so only the types
   * change.
   */
  public void assignLayers(LayoutGraph _layoutGraph, Layers _layers, LayoutDataProvider _layoutDataProvider)
  {
    _delegee.assignLayers(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class), GraphBase.unwrap(_layers, LayerList.class), GraphBase.unwrap(_layoutDataProvider, DataProvider.class));
  }

  public Layerer getSingleComponentLayerer()
  {
    return GraphBase.wrap(_delegee.getSingleComponentLayerer(), Layerer.class);
  }

  public void setSingleComponentLayerer(Layerer _layerer)
  {
    _delegee.setSingleComponentLayerer(GraphBase.unwrap(_layerer, SingleComponentLayerer.class));
  }

  public LayeredComponentsMerger getMerger()
  {
    return GraphBase.wrap(_delegee.getMerger(), LayeredComponentsMerger.class);
  }

  public void setMerger(LayeredComponentsMerger _layeredComponentsMerger)
  {
    _delegee.setMerger(GraphBase.unwrap(_layeredComponentsMerger, ComponentsMerger.class));
  }

  /**
   * The comparator passes through unchanged in both directions, because it is a plain
   * java.util.Comparator rather than a graph type.
   */
  public Comparator getComponentComparator()
  {
    return _delegee.getComponentComparator();
  }

  public void setComponentComparator(Comparator _comparator)
  {
    _delegee.setComponentComparator(_comparator);
  }

}
