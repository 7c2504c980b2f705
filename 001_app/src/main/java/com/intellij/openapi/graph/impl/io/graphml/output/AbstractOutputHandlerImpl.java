package com.intellij.openapi.graph.impl.io.graphml.output;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.output.AbstractOutputHandler;

/**
 * Base of the wrappers of the AbstractOutputHandler types; each subclass holds its own core object.
 */
public abstract class AbstractOutputHandlerImpl extends GraphBase implements AbstractOutputHandler {
  /**
   * This class is abstract, so the wrapper scan never picks it. Only concrete public subclasses
   * can wrap objects.
   */
  protected AbstractOutputHandlerImpl(Object delegee) {
    super(delegee);
  }
}
