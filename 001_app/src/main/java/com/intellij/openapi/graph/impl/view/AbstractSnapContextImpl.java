package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.AbstractSnapContext;

/**
 * Base of the wrappers of the AbstractSnapContext types; each subclass holds its own core object.
 */
public abstract class AbstractSnapContextImpl extends GraphBase implements AbstractSnapContext {
  /**
   * This class is abstract, so the wrapper scan skips it. Only concrete public subclasses are
   * candidates.
   */
  protected AbstractSnapContextImpl(Object delegee) {
    super(delegee);
  }
}
