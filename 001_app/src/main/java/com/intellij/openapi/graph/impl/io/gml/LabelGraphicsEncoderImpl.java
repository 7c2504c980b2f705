package com.intellij.openapi.graph.impl.io.gml;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.LabelGraphicsEncoder;

/**
 * Base of the wrappers of the LabelGraphicsEncoder types; each subclass holds its own core object.
 */
public abstract class LabelGraphicsEncoderImpl extends GraphBase implements LabelGraphicsEncoder {
  /**
   * This class is abstract, so the wrapper scan skips it. Only concrete public subclasses are
   * candidates.
   */
  protected LabelGraphicsEncoderImpl(Object delegee) {
    super(delegee);
  }
}
