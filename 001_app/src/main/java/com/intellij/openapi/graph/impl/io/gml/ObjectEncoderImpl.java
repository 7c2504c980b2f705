/*
 * Adapts a GraphSerializer to the public ObjectEncoder interface, so it can fill slots that expect
 * an ObjectEncoder. One such slot is the label or realizer encoder of NodeObjectEncoderImpl, which
 * unwraps it back to a GraphSerializer.
 */
package com.intellij.openapi.graph.impl.io.gml;

import app.xml.config.DocumentWriter;
import app.xml.config.GraphSerializer;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.GMLEncoder;
import com.intellij.openapi.graph.io.gml.ObjectEncoder;

import java.io.IOException;

public class ObjectEncoderImpl extends GraphBase implements ObjectEncoder {
  private final GraphSerializer _delegee;

  public ObjectEncoderImpl(final GraphSerializer delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public void encode(Object _object, GMLEncoder _gmlContext) throws IOException {
    _delegee.encode(GraphBase.unwrap(_object, Object.class), GraphBase.unwrap(_gmlContext, DocumentWriter.class));
  }
}
