package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.ShapeNodeRealizerSerializer;

/**
 * Base of the wrappers of the ShapeNodeRealizerSerializer types; each subclass holds its own core object.
 */
public abstract class ShapeNodeRealizerSerializerImpl extends GraphBase implements ShapeNodeRealizerSerializer {
  /**
   * This class is abstract, so the wrapper scan never chooses it. Only concrete public subclasses
   * can wrap core objects.
   */
  protected ShapeNodeRealizerSerializerImpl(Object delegee) {
    super(delegee);
  }
}
