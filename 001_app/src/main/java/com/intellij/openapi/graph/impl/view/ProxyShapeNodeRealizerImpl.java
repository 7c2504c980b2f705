package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.ProxyShapeNodeRealizer;

/**
 * Base of the wrappers of the ProxyShapeNodeRealizer types; each subclass holds its own core object.
 */
public abstract class ProxyShapeNodeRealizerImpl extends GraphBase implements ProxyShapeNodeRealizer {
  /**
   * Each subclass keeps its own typed reference to this same object.
   */
  protected ProxyShapeNodeRealizerImpl(Object delegee) {
    super(delegee);
  }
}
