/*
 * Adapts a NodeEncoder to the public NodeObjectEncoder interface and forwards every call to the
 * held delegate. Arguments are unwrapped into the delegate's types, and results are wrapped back
 * into public types. The label and realizer encoders are stored in the delegate, not here, so a
 * get after a set returns a wrapper around whatever the delegate holds.
 */
package com.intellij.openapi.graph.impl.io.gml;

import app.xml.config.DocumentWriter;
import app.xml.config.GraphSerializer;
import app.xml.config.NodeEncoder;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.GMLEncoder;
import com.intellij.openapi.graph.io.gml.NodeObjectEncoder;
import com.intellij.openapi.graph.io.gml.ObjectEncoder;

import java.io.IOException;

public class NodeObjectEncoderImpl extends GraphBase implements NodeObjectEncoder {
  private final NodeEncoder _delegee;

  public NodeObjectEncoderImpl(final NodeEncoder delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public void encode(Object _object, GMLEncoder _gmlContext) throws IOException {
    // Encoding maps onto the delegate's serialize method, with the GML context unwrapped to a
    // DocumentWriter.
    _delegee.serialize(GraphBase.unwrap(_object, Object.class), GraphBase.unwrap(_gmlContext, DocumentWriter.class));
  }

  public ObjectEncoder getLabelEncoder() {
    return GraphBase.wrap(_delegee.getLabelEncoder(), ObjectEncoder.class);
  }

  public void setLabelEncoder(ObjectEncoder _objectSerializer) {
    _delegee.setLabelEncoder(GraphBase.unwrap(_objectSerializer, GraphSerializer.class));
  }

  public ObjectEncoder getRealizerEncoder() {
    return GraphBase.wrap(_delegee.getRealizerEncoder(), ObjectEncoder.class);
  }

  public void setRealizerEncoder(ObjectEncoder _objectSerializer) {
    _delegee.setRealizerEncoder(GraphBase.unwrap(_objectSerializer, GraphSerializer.class));
  }
}
