package com.intellij.openapi.graph.impl.io.graphml.output;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.output.AbstractDataProviderOutputHandler;

/**
 * Base of the wrappers of the AbstractDataProviderOutputHandler types; each subclass holds its own core object.
 */
public abstract class AbstractDataProviderOutputHandlerImpl extends GraphBase implements AbstractDataProviderOutputHandler {
  /**
   * This class is abstract, so the wrapper scan never chooses it. Only concrete public subclasses
   * can wrap a core object.
   */
  protected AbstractDataProviderOutputHandlerImpl(Object delegee) {
    super(delegee);
  }
}
