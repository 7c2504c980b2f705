/*
 * Exposes edge-label serialization hooks in the public API by forwarding to delegees. The outer
 * class and each of its four static nested serializers take a SerializationEvent, unwrap it
 * through GraphBase.unwrap into a WriterContext and call their delegee's onHandleSerialization.
 * The reference given to GraphBase and the typed field are always the same object. No other state
 * is kept, so the instances are independent of one another.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.CT;
import C.o.C.R.F;
import C.o.C.R.L;
import C.o.C.R.O;
import C.o.C.R.k;
import app.io.graphml.write.WriterContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.EdgeLabelSerializer;
import com.intellij.openapi.graph.io.graphml.output.SerializationEvent;

public class EdgeLabelSerializerImpl extends GraphBase implements EdgeLabelSerializer
{
  private final CT _delegee;

  public EdgeLabelSerializerImpl(final CT delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * Declares Throwable, so failures raised while the delegee writes reach the caller unchanged.
   */
  public void onHandleSerialization(final SerializationEvent _serializationEvent) throws Throwable
  {
    _delegee.onHandleSerialization(GraphBase.unwrap(_serializationEvent, WriterContext.class));
  }
  /**
   * Static adapter around an F delegee; only the event is converted before the call.
   */
  public static class PreferredPlacementDescriptorSerializerImpl extends GraphBase implements PreferredPlacementDescriptorSerializer
  {
    private final F _delegee;

    public PreferredPlacementDescriptorSerializerImpl(final F delegee)
    {
      super(delegee);
      _delegee = delegee;
    }

    public void onHandleSerialization(final SerializationEvent _serializationEvent) throws Throwable
    {
      _delegee.onHandleSerialization(GraphBase.unwrap(_serializationEvent, WriterContext.class));
    }
  }
  /**
   * Same unwrap-and-forward pattern, here with an O delegee.
   */
  public static class SmartEdgeLabelModelSerializerImpl extends GraphBase implements SmartEdgeLabelModelSerializer
  {
    private final O _delegee;

    public SmartEdgeLabelModelSerializerImpl(final O delegee)
    {
      super(delegee);
      _delegee = delegee;
    }

    public void onHandleSerialization(final SerializationEvent _serializationEvent) throws Throwable
    {
      _delegee.onHandleSerialization(GraphBase.unwrap(_serializationEvent, WriterContext.class));
    }
  }
  /**
   * Same unwrap-and-forward pattern, here with a k delegee.
   */
  public static class RotatedSliderEdgeLabelModelSerializerImpl extends GraphBase implements RotatedSliderEdgeLabelModelSerializer
  {
    private final k _delegee;

    public RotatedSliderEdgeLabelModelSerializerImpl(final k delegee)
    {
      super(delegee);
      _delegee = delegee;
    }

    public void onHandleSerialization(final SerializationEvent _serializationEvent) throws Throwable
    {
      _delegee.onHandleSerialization(GraphBase.unwrap(_serializationEvent, WriterContext.class));
    }
  }
  /**
   * Same unwrap-and-forward pattern, here with an L delegee.
   */
  public static class RotatedDiscreteEdgeLabelModelSerializerImpl extends GraphBase implements RotatedDiscreteEdgeLabelModelSerializer
  {
    private final L _delegee;

    public RotatedDiscreteEdgeLabelModelSerializerImpl(final L delegee)
    {
      super(delegee);
      _delegee = delegee;
    }

    public void onHandleSerialization(final SerializationEvent _serializationEvent) throws Throwable
    {
      _delegee.onHandleSerialization(GraphBase.unwrap(_serializationEvent, WriterContext.class));
    }
  }
}
