/*
 * Adapts a delegate of type b to the GreedyMISLabeling interface and adds no methods of its own;
 * the same delegate is also handed to MISLabelingAlgorithmImpl.
 */
package com.intellij.openapi.graph.impl.layout.labeling;

import C.B.V.b;

import com.intellij.openapi.graph.layout.labeling.GreedyMISLabeling;

public class GreedyMISLabelingImpl extends MISLabelingAlgorithmImpl implements GreedyMISLabeling {
  private final b _delegee;

  public GreedyMISLabelingImpl(final b delegee) {
    super(delegee);
    _delegee = delegee;
  }
}
