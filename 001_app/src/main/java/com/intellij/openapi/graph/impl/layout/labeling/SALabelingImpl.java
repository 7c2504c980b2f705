/*
 * Exposes a SimulatedAnnealingLabelingAlgorithm as SALabeling, adding deterministic-mode and
 * maximal-duration settings on top of the inherited MIS labeling forwards.
 */
package com.intellij.openapi.graph.impl.layout.labeling;

import chart.label.placement.SimulatedAnnealingLabelingAlgorithm;

import com.intellij.openapi.graph.layout.labeling.SALabeling;

public class SALabelingImpl extends MISLabelingAlgorithmImpl implements SALabeling
{
  /**
   * This is the same object handed to super, kept with its concrete type for the two setting pairs
   * below.
   */
  private final SimulatedAnnealingLabelingAlgorithm _delegee;

  public SALabelingImpl(final SimulatedAnnealingLabelingAlgorithm delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public boolean isDeterministicModeEnabled()
  {
    return _delegee.isDeterministicModeEnabled();
  }

  public void setDeterministicModeEnabled(final boolean deterministicModeEnabled)
  {
    _delegee.setDeterministicModeEnabled(deterministicModeEnabled);
  }

  public void setMaximalDuration(final long maxmimumDuration)
  {
    // The long is passed unchanged, with no unit conversion or range check applied here.
    _delegee.setMaximalDuration(maxmimumDuration);
  }

  public long getMaximalDuration()
  {
    return _delegee.getMaximalDuration();
  }
}
