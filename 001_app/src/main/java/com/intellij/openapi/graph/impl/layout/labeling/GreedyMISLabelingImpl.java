/*
 * Exposes a GreedyMISLabelingAlgorithm through the GreedyMISLabeling interface, inheriting every
 * forwarding method from MISLabelingAlgorithmImpl and adding none of its own.
 */
package com.intellij.openapi.graph.impl.layout.labeling;

import chart.label.placement.GreedyMISLabelingAlgorithm;

import com.intellij.openapi.graph.layout.labeling.GreedyMISLabeling;

public class GreedyMISLabelingImpl extends MISLabelingAlgorithmImpl implements GreedyMISLabeling
{
  private final GreedyMISLabelingAlgorithm _delegee;

  public GreedyMISLabelingImpl(final GreedyMISLabelingAlgorithm delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }
}
