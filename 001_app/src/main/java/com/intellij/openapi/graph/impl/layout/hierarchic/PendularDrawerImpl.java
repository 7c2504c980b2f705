/*
 * Adds no behaviour of its own: any PendularDrawer method is served by inherited
 * AbstractDrawerImpl code, which is handed the same E object.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic;

import C.B.R.E;

import com.intellij.openapi.graph.layout.hierarchic.PendularDrawer;

public class PendularDrawerImpl extends AbstractDrawerImpl implements PendularDrawer {
  private final E _delegee;

  public PendularDrawerImpl(final E delegee) {
    super(delegee);
    this._delegee = delegee;
  }
}
