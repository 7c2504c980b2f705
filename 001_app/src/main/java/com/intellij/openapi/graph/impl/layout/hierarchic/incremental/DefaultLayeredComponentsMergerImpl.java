/*
 * Adapts the delegee's component merger to the public DefaultLayeredComponentsMerger API,
 * forwarding the merge policy and the merge call after unwrapping its arguments.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import C.B.R.C.mQ;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.DefaultLayeredComponentsMerger;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class DefaultLayeredComponentsMergerImpl extends GraphBase implements DefaultLayeredComponentsMerger {
  /**
   * Typed handle to the wrapped merger.
   */
  private final mQ delegee;

  public DefaultLayeredComponentsMergerImpl(final mQ delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  public byte getPolicy() {
    return delegee.getPolicy();
  }

  public void setPolicy(byte policy) {
    delegee.setPolicy(policy);
  }

  /**
   * Unlike the other wrappers, the data provider comes before the layers here; the two Layers
   * arguments are unwrapped separately and passed in the same order they arrive.
   */
  public void merge(LayoutGraph graph,LayoutDataProvider layoutDataProvider,Layers layers,Layers layers1) {
    delegee.merge(GraphBase.unwrap(graph,LayoutGraph2.class),GraphBase.unwrap(layoutDataProvider,DataProvider.class),GraphBase.unwrap(layers,LayerList.class),GraphBase.unwrap(layers1,LayerList.class));
  }
}
