package com.intellij.openapi.graph.impl.layout;

import app.layout.extras.LabelStyle;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;

/**
 * A node label model with a few fixed candidate positions, over the core label model of that kind.
 */
public class DiscreteNodeLabelModelImpl extends GraphBase implements DiscreteNodeLabelModel {
  /**
   * There are no accessors. The core label model is reached only through unwrap, and the candidate
   * mask is fixed at creation.
   */
  public DiscreteNodeLabelModelImpl(LabelStyle delegee) {
    super(delegee);
  }
}
