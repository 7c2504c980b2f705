/*
 * Adds no behaviour of its own: any PolylineDrawer method is served by inherited
 * AbstractDrawerImpl code, which is handed the same s object.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic;

import C.B.R.s;

import com.intellij.openapi.graph.layout.hierarchic.PolylineDrawer;

public class PolylineDrawerImpl extends AbstractDrawerImpl implements PolylineDrawer {
  private final s _delegee;

  public PolylineDrawerImpl(final s delegee) {
    super(delegee);
    this._delegee = delegee;
  }
}
