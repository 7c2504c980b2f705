/*
 * Exposes the SALabeling settings by passing each getter and setter straight to a delegate of type
 * h, which is also handed to MISLabelingAlgorithmImpl, so both layers read and change one shared
 * object.
 */
package com.intellij.openapi.graph.impl.layout.labeling;

import C.B.V.h;

import com.intellij.openapi.graph.layout.labeling.SALabeling;

public class SALabelingImpl extends MISLabelingAlgorithmImpl implements SALabeling {
  private final h _delegee;

  public SALabelingImpl(final h delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public boolean isDeterministicModeEnabled() {
    return _delegee.s();
  }

  public void setDeterministicModeEnabled(boolean _b) {
    _delegee.E(_b);
  }

  /**
   * The duration goes to the delegate unchanged; nothing here converts its unit or checks its
   * range.
   */
  public void setMaximalDuration(long _l) {
    _delegee.C(_l);
  }

  public long getMaximalDuration() {
    return _delegee.C_16();
  }


}
