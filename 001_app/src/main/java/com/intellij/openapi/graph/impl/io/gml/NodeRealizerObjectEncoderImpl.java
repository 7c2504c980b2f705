/*
 * Adapts a RealizerEncoder to the public NodeRealizerObjectEncoder interface. Its single
 * operation, encode, unwraps the object and the GML context into the delegate's types and lets the
 * delegate write the output, so any IOException comes from the delegate.
 */
package com.intellij.openapi.graph.impl.io.gml;

import app.xml.config.DocumentWriter;
import app.xml.config.RealizerEncoder;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.GMLEncoder;
import com.intellij.openapi.graph.io.gml.NodeRealizerObjectEncoder;

import java.io.IOException;

public class NodeRealizerObjectEncoderImpl extends GraphBase implements NodeRealizerObjectEncoder {
  private final RealizerEncoder _delegee;

  public NodeRealizerObjectEncoderImpl(final RealizerEncoder delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public void encode(Object _object, GMLEncoder _gmlContext) throws IOException {
    _delegee.encode(GraphBase.unwrap(_object, Object.class), GraphBase.unwrap(_gmlContext, DocumentWriter.class));
  }
}
