package com.intellij.openapi.graph.impl.layout.hierarchic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.AbstractDrawer;

/**
 * Base of the wrappers of the AbstractDrawer types; each subclass holds its own core object.
 */
public abstract class AbstractDrawerImpl extends GraphBase implements AbstractDrawer {
  /**
   * This class is abstract, so the wrapper scan skips it. Only concrete public subclasses are
   * candidates.
   */
  protected AbstractDrawerImpl(Object delegee) {
    super(delegee);
  }
}
