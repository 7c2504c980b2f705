package com.intellij.openapi.graph.impl.io.graphml.layout;

import C.o.C.C.o;
import app.io.graphml.read.ReaderContext;
import app.io.graphml.write.WriterContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.input.DeserializationEvent;
import com.intellij.openapi.graph.io.graphml.layout.AbstractEdgeLayoutSerializer;
import com.intellij.openapi.graph.io.graphml.output.SerializationEvent;

/**
 * Adapter that exposes the delegee through the public edge layout serializer interface; every call
 * is forwarded unchanged, so behaviour comes entirely from the delegee.
 */
public abstract class AbstractEdgeLayoutSerializerImpl extends GraphBase
    implements AbstractEdgeLayoutSerializer
{
  private final o _delegee;

  public AbstractEdgeLayoutSerializerImpl(o delegee)
  {
    super(delegee);
    // Kept alongside the superclass copy so calls can use the concrete delegee type without
    // casting.
    this._delegee = delegee;
  }

  public String getName()
  {
    return this._delegee.getName();
  }

  public String getNamespaceURI()
  {
    return this._delegee.getNamespaceURI();
  }

  public String getNamespacePrefix()
  {
    return this._delegee.getNamespacePrefix();
  }

  public void onHandleDeserialization(DeserializationEvent _deserializationEvent) throws Throwable
  {
    // The public event is unwrapped to the delegee's own event type before forwarding; exceptions
    // from the delegee propagate as thrown.
    this._delegee.onHandleDeserialization(GraphBase.unwrap(_deserializationEvent, ReaderContext.class));
  }

  public void onHandleSerialization(SerializationEvent _serializationEvent) throws Throwable
  {
    // Same unwrap-and-forward pattern for writing; the serialization event is converted to the
    // delegee's type first.
    this._delegee.onHandleSerialization(GraphBase.unwrap(_serializationEvent, WriterContext.class));
  }
}
