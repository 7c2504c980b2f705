/*
 * Adapts a Cp layerer to WeightedLayerer. The cycle-removal flag and maximal duration are
 * properties stored in the Cp object. Layering calls come in overloads that take either a
 * LayoutGraph or a plain Graph, some with an optional DataProvider. Each overload unwraps its
 * arguments to the matching type before delegating, and integer results are returned as the Cp
 * object gives them.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic;

import app.layout.hierarchic.incremental.LayerList;
import C.B.R.Cp;
import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;
import app.reflect.XNodeList;
import app.reflect.Graph2;
import app.reflect.Mapping;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.WeightedLayerer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class WeightedLayererImpl extends GraphBase implements WeightedLayerer {
  private final Cp _delegee;

  public WeightedLayererImpl(final Cp delegee) {
    super(delegee);
    this._delegee = delegee;
  }


  public boolean isWeightedCycleRemovalEnabled() {
    return _delegee.isWeightedCycleRemovalEnabled();
  }

  public void setWeightedCycleRemovalEnabled(final boolean _b) {
    _delegee.setWeightedCycleRemovalEnabled(_b);
  }

  public long getMaximalDuration() {
    return _delegee.getMaximalDuration();
  }

  public void setMaximalDuration(final long _l) {
    _delegee.setMaximalDuration(_l);
  }

  /**
   * Without a DataProvider, this overload calls the three-argument form on the Cp object.
   */
  public int assignNodeLayer(final LayoutGraph _layoutGraph, final NodeMap _nodeMap, final EdgeList _edgeList) {
    return _delegee.assignNodeLayer(unwrap(_layoutGraph, LayoutGraph2.class), unwrap(_nodeMap, Mapping.class), unwrap(_edgeList, XNodeList.class));
  }

  public int assignNodeLayer(final LayoutGraph _layoutGraph, final NodeMap _nodeMap, final EdgeList _edgeList, final DataProvider _dataProvider) {
    return _delegee.assignNodeLayer(unwrap(_layoutGraph, LayoutGraph2.class), unwrap(_nodeMap, Mapping.class), unwrap(_edgeList, XNodeList.class), unwrap(_dataProvider, ValueReader.class));
  }

  /**
   * Same as the overload above, but for a plain Graph, which is unwrapped to Graph2 instead of
   * LayoutGraph2. Java then picks the Cp overload by that unwrapped type.
   */
  public int assignNodeLayer(final Graph _graph, final NodeMap _nodeMap, final EdgeList _edgeList, final DataProvider _dataProvider) {
    return _delegee.assignNodeLayer(unwrap(_graph, Graph2.class), unwrap(_nodeMap, Mapping.class), unwrap(_edgeList, XNodeList.class), unwrap(_dataProvider, ValueReader.class));
  }

  /**
   * Two overloads differ only in graph type, LayoutGraph2 or Graph2. Both return nothing, so any
   * result must reach the caller through the objects passed in or through the Cp object's state.
   */
  public void makeDFSAcyclic(final LayoutGraph _layoutGraph, final EdgeList _edgeList) {
    _delegee.makeDFSAcyclic(unwrap(_layoutGraph, LayoutGraph2.class), unwrap(_edgeList, XNodeList.class));
  }

  public void makeDFSAcyclic(final Graph _graph, final EdgeList _edgeList) {
    _delegee.makeDFSAcyclic(unwrap(_graph, Graph2.class), unwrap(_edgeList, XNodeList.class));
  }

  /**
   * assignLayers and assignLayersFast take the same arguments and differ only in which Cp method
   * they call. Both return its int unchanged.
   */
  public int assignLayers(final Graph _graph, final NodeMap _nodeMap) {
    return _delegee.assignLayers(unwrap(_graph, Graph2.class), unwrap(_nodeMap, Mapping.class));
  }

  public int assignLayersFast(final Graph _graph, final NodeMap _nodeMap) {
    return _delegee.assignLayersFast(unwrap(_graph, Graph2.class), unwrap(_nodeMap, Mapping.class));
  }

  /**
   * This overload uses the incremental DataProvider, written fully qualified because the base
   * DataProvider is also imported in this file.
   */
  public void assignLayers(final LayoutGraph _layoutGraph, final Layers _layers, final LayoutDataProvider _layoutDataProvider) {
    _delegee.assignLayers(unwrap(_layoutGraph, LayoutGraph2.class), unwrap(_layers, LayerList.class), unwrap(_layoutDataProvider, app.layout.hierarchic.incremental.DataProvider.class));
  }
}
