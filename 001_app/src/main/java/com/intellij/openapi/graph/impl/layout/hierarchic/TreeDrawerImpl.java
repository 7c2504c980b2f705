/*
 * Forwards TreeDrawer calls to a Q object: distance settings pass straight through, and the
 * alternative drawer is converted with unwrap on the way in and wrap on the way out. A nested
 * class adapts a Cr object as a tree node placer.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic;

import C.B.R.CH;
import C.B.R.Cr;
import C.B.R.Q;

import com.intellij.openapi.graph.impl.layout.tree.AbstractNodePlacerImpl;
import com.intellij.openapi.graph.layout.hierarchic.Drawer;
import com.intellij.openapi.graph.layout.hierarchic.TreeDrawer;

public class TreeDrawerImpl extends AbstractDrawerImpl implements TreeDrawer {
  private final Q _delegee;

  public TreeDrawerImpl(final Q delegee) {
    super(delegee);
    this._delegee = delegee;
  }


  public void setMinimalEdgeDistance(final double _v) {
    _delegee.setMinimalEdgeDistance(_v);
  }

  public void setMinimalMultiEdgeDistance(final double _v) {
    _delegee.setMinimalMultiEdgeDistance(_v);
  }

  public void setMinimalNodeDistance(final double _v) {
    _delegee.setMinimalNodeDistance(_v);
  }

  public void setMinimalLayerDistance(final double _v) {
    _delegee.setMinimalLayerDistance(_v);
  }

  /**
   * The Drawer is unwrapped to a CH before the Q object receives it. getAlternativeDrawer wraps
   * whatever comes back as a Drawer, so the two calls convert in opposite directions.
   */
  public void setAlternativeDrawer(final Drawer _drawer) {
    _delegee.setAlternativeDrawer(unwrap(_drawer, CH.class));
  }

  public Drawer getAlternativeDrawer() {
    return wrap(_delegee.getAlternativeDrawer(), Drawer.class);
  }


  /**
   * Has no members besides its constructor, so node placement is inherited from
   * AbstractNodePlacerImpl.
   */
  public static class HierarchicTreePlacerImpl extends AbstractNodePlacerImpl implements HierarchicTreePlacer {
    private final Cr _delegee;

    public HierarchicTreePlacerImpl(final Cr delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }
}
