/*
 * Adapts an engine Placer to the public NodePlacer interface. Both methods unwrap the layout
 * graph, data provider and layer list to their engine types and forward them;
 * assignSequenceCoordinates also unwraps the DrawingDistanceCalculator to a DistanceCalculator.
 * Nothing is returned, so any effect is on the objects passed in or on the delegate.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.DistanceCalculator;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.Placer;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.DrawingDistanceCalculator;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;
import com.intellij.openapi.graph.layout.hierarchic.incremental.NodePlacer;

public class NodePlacerImpl extends GraphBase implements NodePlacer
{
  private final Placer _delegee;

  public NodePlacerImpl(final Placer delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  /**
   * Argument order here is graph, provider, layers, unlike the layerer classes in this package,
   * which take graph, layers, provider; keep the unwrap targets in step when editing.
   */
  public void assignLayerCoordinates(LayoutGraph _layoutGraph, LayoutDataProvider _layoutDataProvider, Layers _layers)
  {
    _delegee.assignLayerCoordinates(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class), GraphBase.unwrap(_layoutDataProvider, DataProvider.class), GraphBase.unwrap(_layers, LayerList.class));
  }

  public void assignSequenceCoordinates(LayoutGraph _layoutGraph, LayoutDataProvider _layoutDataProvider, Layers _layers, DrawingDistanceCalculator _drawingDistanceCalculator)
  {
    _delegee.assignSequenceCoordinates(GraphBase.unwrap(_layoutGraph, LayoutGraph2.class), GraphBase.unwrap(_layoutDataProvider, DataProvider.class), GraphBase.unwrap(_layers, LayerList.class), GraphBase.unwrap(_drawingDistanceCalculator, DistanceCalculator.class));
  }

}
