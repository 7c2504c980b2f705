/*
 * Serves edge realizers of the generic kind during GraphML reading and writing by forwarding to a
 * GenericEdgeSerializer. Name, namespace and realizer class come straight from the delegate.
 * writeAttributes, write and parse convert their arguments and forward them. A nested factory
 * adapts a Bounds object so that a GenericEdgeRealizer can be configured from a DOM node while
 * parsing.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.AnnotatedElement;
import diagram.view.BaseShape;
import diagram.graphml.parse.graph2d.Bounds;
import diagram.graphml.parse.graph2d.GenericEdgeSerializer;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.GenericEdgeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.GenericEdgeRealizer;

/**
 * Adapts a GenericEdgeSerializer. Every method unwraps the realizer to BaseShape and the writer to
 * GraphMLWriter before forwarding.
 */
public class GenericEdgeRealizerSerializerImpl extends AbstractEdgeRealizerSerializerImpl implements GenericEdgeRealizerSerializer
{
  /**
   * Kept typed as GenericEdgeSerializer, so writeAttributes and the other generic-edge calls reach
   * it directly; super receives the same object.
   */
  private final GenericEdgeSerializer _delegee;

  public GenericEdgeRealizerSerializerImpl(final GenericEdgeSerializer delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public String getName()
  {
    return _delegee.getName();
  }

  public String getNamespaceURI()
  {
    return _delegee.getNamespaceURI();
  }

  public Class getRealizerClass()
  {
    return _delegee.getRealizerClass();
  }

  @Override
  public void writeAttributes(final EdgeRealizer _edgeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext)
  {
    // Unlike write and parse, this method declares no checked exception, so the delegate's
    // writeAttributes must not throw one.
    _delegee.writeAttributes(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  @Override
  public void write(final EdgeRealizer _edgeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws java.lang.Throwable
  {
    _delegee.write(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  @Override
  public void parse(final EdgeRealizer _edgeRealizer, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    // Reads the DOM node into the unwrapped realizer; the node itself needs no conversion.
    _delegee.parse(GraphBase.unwrap(_edgeRealizer, BaseShape.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  /**
   * Bridges the API ConfigurationFactory onto a Bounds delegate, which GraphBase also receives
   * through super.
   */
  public static class ConfigurationFactoryImpl extends GraphBase implements GenericEdgeRealizerSerializer.ConfigurationFactory
  {
    /**
     * Typed reference to the delegate that createConfiguration forwards to.
     */
    private final Bounds _delegee;

    public ConfigurationFactoryImpl(final Bounds delegee)
    {
      super(delegee);
      this._delegee = delegee;
    }

    public void createConfiguration(final org.w3c.dom.Node _node, final GenericEdgeRealizer _genericEdgeRealizer, final GraphMLParseContext _graphMLParseContext)
    {
      // Here the realizer is unwrapped to AnnotatedElement, not BaseShape as in the outer class,
      // while the node is forwarded as is.
      _delegee.createConfiguration(_node, GraphBase.unwrap(_genericEdgeRealizer, AnnotatedElement.class), GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
    }
  }
}
