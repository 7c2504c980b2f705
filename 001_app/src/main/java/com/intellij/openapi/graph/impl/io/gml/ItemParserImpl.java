package com.intellij.openapi.graph.impl.io.gml;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.ItemParser;

/**
 * Base of the wrappers of the ItemParser types; each subclass holds its own core object.
 */
public abstract class ItemParserImpl extends GraphBase implements ItemParser {
  /**
   * This class is abstract, so the wrapper scan never picks it. Only concrete public subclasses
   * qualify.
   */
  protected ItemParserImpl(Object delegee) {
    super(delegee);
  }
}
