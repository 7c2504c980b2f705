/*
 * Adds straightening-factor and maximal-duration properties to the AbstractDrawerImpl base. Each
 * getter and setter reads or writes the V object directly, so no value is cached in this class and
 * a getter reflects whatever the V object currently holds.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic;

import C.B.R.V;

import com.intellij.openapi.graph.layout.hierarchic.SimplexDrawer;

public class SimplexDrawerImpl extends AbstractDrawerImpl implements SimplexDrawer {
  private final V _delegee;

  public SimplexDrawerImpl(final V delegee) {
    super(delegee);
    this._delegee = delegee;
  }


  public int getStraighteningFactor() {
    return _delegee.getStraighteningFactor();
  }

  public void setStraighteningFactor(final int _i) {
    _delegee.setStraighteningFactor(_i);
  }

  public long getMaximalDuration() {
    return _delegee.getMaximalDuration();
  }

  public void setMaximalDuration(final long _l) {
    _delegee.setMaximalDuration(_l);
  }
}
