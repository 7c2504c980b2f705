package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.AbstractLayoutStage;

/**
 * Base of the wrappers of the AbstractLayoutStage types; each subclass holds its own core object.
 */
public abstract class AbstractLayoutStageImpl extends GraphBase implements AbstractLayoutStage {
  /**
   * This class is abstract, so the wrapper scan skips it. Only concrete public subclasses are
   * candidates.
   */
  protected AbstractLayoutStageImpl(Object delegee) {
    super(delegee);
  }
}
