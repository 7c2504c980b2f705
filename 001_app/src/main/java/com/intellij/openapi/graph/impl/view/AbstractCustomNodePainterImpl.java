package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.AbstractCustomNodePainter;

/**
 * Base of the wrappers of the AbstractCustomNodePainter types; each subclass holds its own core object.
 */
public abstract class AbstractCustomNodePainterImpl extends GraphBase implements AbstractCustomNodePainter {
  /**
   * This class is abstract, so the wrapper scan never picks it. Only concrete public subclasses
   * can wrap objects.
   */
  protected AbstractCustomNodePainterImpl(Object delegee) {
    super(delegee);
  }
}
