package com.intellij.openapi.graph.impl.io.graphml.input;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.input.AbstractDataAcceptorInputHandler;

/**
 * Base of the wrappers of the AbstractDataAcceptorInputHandler types; each subclass holds its own core object.
 */
public abstract class AbstractDataAcceptorInputHandlerImpl extends GraphBase implements AbstractDataAcceptorInputHandler {
  /**
   * This class is abstract, so the wrapper scan never chooses it. Only concrete public subclasses
   * can wrap core objects.
   */
  protected AbstractDataAcceptorInputHandlerImpl(Object delegee) {
    super(delegee);
  }
}
