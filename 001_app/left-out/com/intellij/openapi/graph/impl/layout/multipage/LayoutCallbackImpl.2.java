/*
 * Passes the layoutDone notification to a delegate of type U after unwrapping the public
 * MultiPageLayout. T here is imported from C.B.G, not C.Z.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import C.B.G.T;
import C.B.G.U;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.LayoutCallback;
import com.intellij.openapi.graph.layout.multipage.MultiPageLayout;

public class LayoutCallbackImpl extends GraphBase implements LayoutCallback {
  private final U _delegee;

  public LayoutCallbackImpl(final U delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public void layoutDone(MultiPageLayout _multiPageLayout) {
    _delegee.C((T) GraphBase.unwrap(_multiPageLayout, T.class));
  }
}
