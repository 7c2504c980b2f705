/*
 * Exposes edge-label deserialization hooks in the public API by forwarding each one to a delegee.
 * The outer class and four nested deserializers each take a DeserializationEvent, unwrap it to a
 * ReaderContext and pass it to their delegee's onHandleDeserialization. ConfigurationFactoryImpl
 * is different: it converts an EdgeLabel to a LabelBinding and a GraphMLParseContext to a
 * ReadContext, and passes the DOM Node unchanged. No instance holds state besides its delegee. The
 * nested classes are static, so each one can be built without an outer instance.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.LabelBinding;
import C.o.C.R.CS;
import C.o.C.R.Ch;
import C.o.C.R.Ck;
import C.o.C.R.M;
import C.o.C.R.N;
import C.o.C.R.z;
import app.io.graphml.read.ReaderContext;
import app.graphml.parse.core.ReadContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.EdgeLabelDeserializer;
import com.intellij.openapi.graph.io.graphml.input.DeserializationEvent;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.view.EdgeLabel;

import org.w3c.dom.Node;

public class EdgeLabelDeserializerImpl extends GraphBase implements EdgeLabelDeserializer
{
  private final N _delegee;

  public EdgeLabelDeserializerImpl(final N delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public void onHandleDeserialization(final DeserializationEvent _deserializationEvent) throws Throwable
  {
    // Whatever the delegee throws reaches the caller unchanged, since the method declares
    // Throwable.
    _delegee.onHandleDeserialization(GraphBase.unwrap(_deserializationEvent, ReaderContext.class));
  }
  /**
   * Static adapter around a z delegee; like the outer class, it only unwraps the event before
   * forwarding.
   */
  public static class PreferredPlacementDescriptorDeserializerImpl extends GraphBase implements PreferredPlacementDescriptorDeserializer
  {
    private final z _delegee;

    public PreferredPlacementDescriptorDeserializerImpl(final z delegee)
    {
      super(delegee);
      _delegee = delegee;
    }

    public void onHandleDeserialization(final DeserializationEvent _deserializationEvent) throws Throwable
    {
      _delegee.onHandleDeserialization(GraphBase.unwrap(_deserializationEvent, ReaderContext.class));
    }
  }
  /**
   * Same forwarding pattern as the outer class, here with a CS delegee.
   */
  public static class SmartEdgeLabelModelDeserializerImpl extends GraphBase implements SmartEdgeLabelModelDeserializer
  {
    private final CS _delegee;

    public SmartEdgeLabelModelDeserializerImpl(final CS delegee)
    {
      super(delegee);
      _delegee = delegee;
    }

    public void onHandleDeserialization(final DeserializationEvent _deserializationEvent) throws Throwable
    {
      _delegee.onHandleDeserialization(GraphBase.unwrap(_deserializationEvent, ReaderContext.class));
    }
  }
  /**
   * Same forwarding pattern as the outer class, here with a Ck delegee.
   */
  public static class RotatedSliderEdgeLabelModelDeserializerImpl extends GraphBase implements RotatedSliderEdgeLabelModelDeserializer
  {
    private final Ck _delegee;

    public RotatedSliderEdgeLabelModelDeserializerImpl(final Ck delegee)
    {
      super(delegee);
      _delegee = delegee;
    }

    public void onHandleDeserialization(final DeserializationEvent _deserializationEvent) throws Throwable
    {
      _delegee.onHandleDeserialization(GraphBase.unwrap(_deserializationEvent, ReaderContext.class));
    }
  }
  /**
   * Same forwarding pattern as the outer class, here with an M delegee.
   */
  public static class RotatedDiscreteEdgeLabelModelDeserializerImpl extends GraphBase implements RotatedDiscreteEdgeLabelModelDeserializer
  {
    private final M _delegee;

    public RotatedDiscreteEdgeLabelModelDeserializerImpl(final M delegee)
    {
      super(delegee);
      _delegee = delegee;
    }

    public void onHandleDeserialization(final DeserializationEvent _deserializationEvent) throws Throwable
    {
      _delegee.onHandleDeserialization(GraphBase.unwrap(_deserializationEvent, ReaderContext.class));
    }
  }
  /**
   * Implements the ConfigurationFactory nested in EdgeLabelDeserializer by forwarding to a Ch
   * delegee.
   */
  public static class ConfigurationFactoryImpl extends GraphBase implements EdgeLabelDeserializer.ConfigurationFactory
  {
    private final Ch _delegee;

    public ConfigurationFactoryImpl(final Ch delegee)
    {
      super(delegee);
      _delegee = delegee;
    }


    /**
     * Unlike the onHandleDeserialization methods, this one declares no checked exceptions.
     */
    public void createConfiguration(final EdgeLabel _edgeLabel, final Node _node, final GraphMLParseContext _graphMLParseContext)
    {
      _delegee.createConfiguration(GraphBase.unwrap(_edgeLabel, LabelBinding.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
    }
  }
}
