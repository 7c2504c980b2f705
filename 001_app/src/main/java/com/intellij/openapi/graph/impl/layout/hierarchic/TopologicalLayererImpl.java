package com.intellij.openapi.graph.impl.layout.hierarchic;

import C.B.R.C.RH;
import C.B.R.C.ZJ;
import C.B.R.Ca;
import C.B.r;
import C.Z.l;
import C.Z.p;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.TopologicalLayerer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

/**
 * Adapter that forwards ranking and layering calls to the delegate after unwrapping each argument.
 */
public class TopologicalLayererImpl extends GraphBase implements TopologicalLayerer {
  private final Ca _delegee;

  public TopologicalLayererImpl(final Ca delegee) {
    super(delegee);
    this._delegee = delegee;
  }


  /**
   * The policy byte is passed on unchecked, so an unknown value is left for the delegate to handle
   * or reject.
   */
  public void setRankingPolicy(final byte _b) {
    _delegee.C(_b);
  }

  public byte getRankingPolicy() {
    return _delegee.C();
  }

  /**
   * The int result comes straight from the delegate. The node map and edge list are the delegate's
   * output targets, so callers pass in instances they own.
   */
  public int assignNodeLayer(final LayoutGraph _layoutGraph, final NodeMap _nodeMap, final EdgeList _edgeList) {
    return _delegee.C(unwrap(_layoutGraph, r.class), unwrap(_nodeMap, p.class), unwrap(_edgeList, l.class));
  }

  /**
   * This overload writes into the Layers object and returns nothing, unlike assignNodeLayer.
   */
  public void assignLayers(final LayoutGraph _layoutGraph, final Layers _layers, final LayoutDataProvider _layoutDataProvider) {
    _delegee.C(unwrap(_layoutGraph, r.class), unwrap(_layers, ZJ.class), unwrap(_layoutDataProvider, RH.class));
  }
}
