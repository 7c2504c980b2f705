/*
 * Exposes edge reversal for a layout graph by unwrapping the graph, the data provider and, where
 * given, an edge into the delegate's types. It then calls the matching EdgeReversing method. The
 * class keeps no state of its own beyond the delegate.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.hierarchic.incremental.EdgeReversing;
import app.reflect.LayoutEdge;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.EdgeReverser;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class EdgeReverserImpl extends GraphBase implements EdgeReverser{
  private final EdgeReversing _delegee;

  public EdgeReverserImpl(final EdgeReversing delegee){
    super(delegee);
    this._delegee = delegee;
  }


  public void normalizeEdges(LayoutGraph _layoutGraph, LayoutDataProvider _layoutDataProvider){
    // Both the graph and the provider are unwrapped first, to LayoutGraph2 and DataProvider,
    // because the delegate accepts only its own types.
    _delegee.normalizeEdges(GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class)), GraphBase.unwrap(_layoutDataProvider,(DataProvider.class)));
  }

  public void reverse(LayoutGraph _layoutGraph, LayoutDataProvider _layoutDataProvider, Edge _edge){
    // reverse maps to the delegate's reverseEdge. The edge is unwrapped to LayoutEdge together
    // with the graph and the provider it belongs to.
    _delegee.reverseEdge(GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class)), GraphBase.unwrap(_layoutDataProvider,(DataProvider.class)), GraphBase.unwrap(_edge,(LayoutEdge.class)));
  }

  public void restoreEdgeDirections(LayoutGraph _layoutGraph, LayoutDataProvider _layoutDataProvider){
    _delegee.restoreEdgeDirections(GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class)), GraphBase.unwrap(_layoutDataProvider,(DataProvider.class)));
  }
}
