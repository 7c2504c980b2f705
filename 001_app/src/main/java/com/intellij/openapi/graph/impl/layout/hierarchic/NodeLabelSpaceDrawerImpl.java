/*
 * Implements NodeLabelSpaceDrawer as a thin adapter over a CU object. Distance settings go
 * straight through as doubles. The graph, node-list array, data provider and dummy map are each
 * converted with unwrap to the type the CU method takes before the call.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic;

import C.B.R.CU;
import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;
import C.Z.g;
import app.reflect.Mapping;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.NodeLabelSpaceDrawer;

public class NodeLabelSpaceDrawerImpl extends GraphBase implements NodeLabelSpaceDrawer {
  private final CU _delegee;

  public NodeLabelSpaceDrawerImpl(final CU delegee) {
    super(delegee);
    this._delegee = delegee;
  }


  /**
   * The whole NodeList array becomes a g[] in one unwrap call rather than element by element here.
   * The graph and provider become LayoutGraph2 and ValueReader.
   */
  public void assignCoordinates(final LayoutGraph _layoutGraph, final NodeList[] _nodeLists, final DataProvider _dataProvider) {
    _delegee.assignCoordinates(unwrap(_layoutGraph, LayoutGraph2.class), unwrap(_nodeLists, g[].class), unwrap(_dataProvider, ValueReader.class));
  }

  public void setDummyMap(final NodeMap _nodeMap) {
    _delegee.setDummyMap(unwrap(_nodeMap, Mapping.class));
  }

  /**
   * No range check happens here, so any limit on these distances is up to the CU object.
   */
  public void setMinimalEdgeDistance(final double _v) {
    _delegee.setMinimalEdgeDistance(_v);
  }

  public void setMinimalLayerDistance(final double _v) {
    _delegee.setMinimalLayerDistance(_v);
  }

  public void setMinimalMultiEdgeDistance(final double _v) {
    _delegee.setMinimalMultiEdgeDistance(_v);
  }

  public void setMinimalNodeDistance(final double _v) {
    _delegee.setMinimalNodeDistance(_v);
  }
}
