/*
 * Serves generic node realizers during GraphML input and output by forwarding to a
 * GenericNodeSerializer. Name, namespace and realizer class are read from the delegate.
 * writeAttributes, write and parse convert their arguments before forwarding.
 * GenericGroupNodeRealizerSerializerImpl inherits from this class and keeps getNamespaceURI and
 * writeAttributes from here. The nested factory adapts a NodeConfigurationFactory so that a
 * GenericNodeRealizer can be configured from a DOM node.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.Diagram;
import diagram.view.SizedComponent;
import diagram.graphml.parse.graph2d.GenericNodeSerializer;
import diagram.graphml.parse.graph2d.NodeConfigurationFactory;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.GenericNodeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.GenericNodeRealizer;
import com.intellij.openapi.graph.view.NodeRealizer;

/**
 * Adapts a GenericNodeSerializer. Node realizers are unwrapped to Diagram and the XmlWriter to
 * GraphMLWriter before forwarding.
 */
public class GenericNodeRealizerSerializerImpl extends AbstractNodeRealizerSerializerImpl implements GenericNodeRealizerSerializer
{
  /**
   * Typed handle on the delegate; super receives the same object, and subclasses pass a narrower
   * serializer here.
   */
  private final GenericNodeSerializer _delegee;

  public GenericNodeRealizerSerializerImpl(final GenericNodeSerializer delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public String getName()
  {
    return _delegee.getName();
  }

  /**
   * A subclass that does not override this method still gets its namespace from the object passed
   * to this constructor.
   */
  public String getNamespaceURI()
  {
    return _delegee.getNamespaceURI();
  }

  public Class getRealizerClass()
  {
    return _delegee.getRealizerClass();
  }

  @Override
  public void writeAttributes(final NodeRealizer _nodeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext)
  {
    // Declares no checked exception, unlike write and parse, so anything the delegate throws here
    // must be unchecked.
    _delegee.writeAttributes(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  @Override
  public void write(final NodeRealizer _nodeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws java.lang.Throwable
  {
    // The realizer is converted to Diagram before the delegate writes it.
    _delegee.write(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  @Override
  public void parse(final NodeRealizer _nodeRealizer, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    // The DOM node reaches the delegate unconverted, and only the API-typed arguments are
    // unwrapped.
    _delegee.parse(GraphBase.unwrap(_nodeRealizer, Diagram.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  /**
   * Adapts the API ConfigurationFactory onto a NodeConfigurationFactory, which GraphBase also gets
   * through super.
   */
  public static class ConfigurationFactoryImpl extends GraphBase implements GenericNodeRealizerSerializer.ConfigurationFactory
  {
    private final NodeConfigurationFactory _delegee;

    public ConfigurationFactoryImpl(final NodeConfigurationFactory delegee)
    {
      super(delegee);
      this._delegee = delegee;
    }

    public void createConfiguration(final org.w3c.dom.Node _node, final GenericNodeRealizer _genericNodeRealizer, final GraphMLParseContext _graphMLParseContext)
    {
      // The realizer is unwrapped to SizedComponent here, not to Diagram as in the outer class.
      _delegee.createConfiguration(_node, GraphBase.unwrap(_genericNodeRealizer, SizedComponent.class), GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
    }
  }
}
