package com.intellij.openapi.graph.impl.layout.tree;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.tree.AbstractRotatableNodePlacer;

/**
 * Base of the wrappers of the AbstractRotatableNodePlacer types; each subclass holds its own core object.
 */
public abstract class AbstractRotatableNodePlacerImpl extends GraphBase implements AbstractRotatableNodePlacer {
  /**
   * This class is abstract, so the wrapper scan never picks it. Only concrete public subclasses
   * can wrap objects.
   */
  protected AbstractRotatableNodePlacerImpl(Object delegee) {
    super(delegee);
  }
}
