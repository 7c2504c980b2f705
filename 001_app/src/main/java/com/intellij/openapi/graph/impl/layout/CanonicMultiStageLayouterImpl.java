package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.CanonicMultiStageLayouter;

/**
 * Base of the wrappers of the CanonicMultiStageLayouter types; each subclass holds its own core object.
 */
public abstract class CanonicMultiStageLayouterImpl extends GraphBase implements CanonicMultiStageLayouter {
  /**
   * This class is abstract, so the wrapper scan never picks it. Only concrete public subclasses
   * can wrap objects.
   */
  protected CanonicMultiStageLayouterImpl(Object delegee) {
    super(delegee);
  }
}
