package com.intellij.openapi.graph.impl.io.graphml.input;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.input.AbstractInputHandler;

/**
 * Base of the wrappers of the AbstractInputHandler types; each subclass holds its own core object.
 */
public abstract class AbstractInputHandlerImpl extends GraphBase implements AbstractInputHandler {
  /**
   * This class is abstract, so the wrapper scan never picks it. Only concrete public subclasses
   * can wrap objects.
   */
  protected AbstractInputHandlerImpl(Object delegee) {
    super(delegee);
  }
}
