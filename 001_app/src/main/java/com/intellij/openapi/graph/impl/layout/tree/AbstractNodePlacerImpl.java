package com.intellij.openapi.graph.impl.layout.tree;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.tree.AbstractNodePlacer;

/**
 * Base of the wrappers of the AbstractNodePlacer types; each subclass holds its own core object.
 */
public abstract class AbstractNodePlacerImpl extends GraphBase implements AbstractNodePlacer {
  /**
   * This class is abstract, so the wrapper scan skips it. Only concrete public subclasses are
   * candidates.
   */
  protected AbstractNodePlacerImpl(Object delegee) {
    super(delegee);
  }
}
