/*
 * Adapts a Ca layerer to the TopologicalLayerer interface. The ranking policy is a byte held by
 * the Ca object. Both layering entry points unwrap their graph, map, list and provider arguments
 * before calling it, and results are returned unchanged.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic;

import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import C.B.R.Ca;
import app.layout.extras.LayoutGraph2;
import app.reflect.XNodeList;
import app.reflect.Mapping;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.TopologicalLayerer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class TopologicalLayererImpl extends GraphBase implements TopologicalLayerer {
  private final Ca _delegee;

  public TopologicalLayererImpl(final Ca delegee) {
    super(delegee);
    this._delegee = delegee;
  }


  public void setRankingPolicy(final byte _b) {
    _delegee.setRankingPolicy(_b);
  }

  public byte getRankingPolicy() {
    return _delegee.getRankingPolicy();
  }

  /**
   * The int result comes straight from the Ca object. The NodeMap is unwrapped to a Mapping and
   * the EdgeList to an XNodeList.
   */
  public int assignNodeLayer(final LayoutGraph _layoutGraph, final NodeMap _nodeMap, final EdgeList _edgeList) {
    return _delegee.assignNodeLayer(unwrap(_layoutGraph, LayoutGraph2.class), unwrap(_nodeMap, Mapping.class), unwrap(_edgeList, XNodeList.class));
  }

  /**
   * Layers and LayoutDataProvider are unwrapped to LayerList and to the incremental DataProvider
   * type imported here, not the base DataProvider interface.
   */
  public void assignLayers(final LayoutGraph _layoutGraph, final Layers _layers, final LayoutDataProvider _layoutDataProvider) {
    _delegee.assignLayers(unwrap(_layoutGraph, LayoutGraph2.class), unwrap(_layers, LayerList.class), unwrap(_layoutDataProvider, DataProvider.class));
  }
}
