/*
 * Adapts a node-realizer serializer from the public graph API onto a FallbackNodeSerializer
 * delegate. Every realizer, writer and context argument is converted with GraphBase.unwrap (node
 * realizers to Diagram) before the call is forwarded. The delegate's return value is passed back,
 * and the new instance from createRealizerInstance is wrapped as a NodeRealizer. Beyond the
 * delegate field it keeps no state of its own.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.Diagram;
import diagram.graphml.parse.graph2d.FallbackNodeSerializer;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.FallbackNodeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.NodeRealizer;

public class FallbackNodeRealizerSerializerImpl extends AbstractNodeRealizerSerializerImpl implements FallbackNodeRealizerSerializer
{
  /**
   * Same object as the one given to super, kept with its FallbackNodeSerializer type so the
   * node-specific methods can be called without casting.
   */
  private final FallbackNodeSerializer _delegee;

  public FallbackNodeRealizerSerializerImpl(final FallbackNodeSerializer delegee)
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
  public void parse(final NodeRealizer _nodeRealizer, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    // Fills the given realizer from the DOM node, which reaches the delegate unconverted.
    _delegee.parse(GraphBase.unwrap(_nodeRealizer, Diagram.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  @Override
  public void write(final NodeRealizer _nodeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws java.lang.Throwable
  {
    _delegee.write(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  @Override
  public boolean canHandle(final NodeRealizer _nodeRealizer, final GraphMLWriteContext _graphMLWriteContext)
  {
    // Decides whether this serializer handles a realizer during writing; the delegate's result is
    // returned without change.
    return _delegee.canHandle(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  @Override
  public NodeRealizer createRealizerInstance(final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    // The realizer is created by the delegate from the node and read context, then wrapped into
    // the API NodeRealizer type.
    return GraphBase.wrap(_delegee.createRealizerInstance(_node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class)), NodeRealizer.class);
  }
}
