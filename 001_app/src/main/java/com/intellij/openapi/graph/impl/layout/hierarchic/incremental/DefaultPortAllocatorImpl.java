/*
 * Exposes the delegee's port allocator as the public DefaultPortAllocator. assignPorts unwraps the
 * graph, layers, data provider and item factory and forwards them. The border-gap ratio is a
 * pass-through property read by the delegee.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import C.B.R.C.GT;
import C.B.R.C.Go;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.DefaultPortAllocator;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ItemFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class DefaultPortAllocatorImpl extends GraphBase implements DefaultPortAllocator {
  /**
   * Typed handle to the wrapped allocator.
   */
  private final GT delegee;

  public DefaultPortAllocatorImpl(final GT delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  /**
   * Each argument is unwrapped and cast to the type the delegee's assignPorts takes.
   */
  public void assignPorts(LayoutGraph graph,Layers layers,LayoutDataProvider ldp,ItemFactory factory) {
    delegee.assignPorts((LayoutGraph2)GraphBase.unwrap(graph,LayoutGraph2.class),(LayerList)GraphBase.unwrap(layers,LayerList.class),(DataProvider)GraphBase.unwrap(ldp,DataProvider.class),(Go)GraphBase.unwrap(factory,Go.class));
  }

  public double getDefaultPortBorderGapRatio() {
    return delegee.getDefaultPortBorderGapRatio();
  }

  /**
   * Despite the parameter name, the value is passed on as the border-gap ratio, with no range
   * check here.
   */
  public void setDefaultPortBorderGapRatio(double defaultPortGap) {
    delegee.setDefaultPortBorderGapRatio(defaultPortGap);
  }
}
