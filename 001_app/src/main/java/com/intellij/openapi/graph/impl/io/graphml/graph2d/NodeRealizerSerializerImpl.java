/*
 * Adapts a GraphML node realizer serializer to the delegee it wraps. Metadata queries for the
 * name, namespace URI and prefix, and realizer class are forwarded directly. Parse and write calls
 * unwrap the NodeRealizer to Diagram, the XmlWriter to GraphMLWriter and the contexts to
 * ReadContext or WriteContext. The two canHandle overloads split by direction: one checks a
 * realizer against a write context, the other a DOM node against a parse context.
 * createRealizerInstance wraps the delegee's result back as a NodeRealizer.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.Diagram;
import C.o.C.R.NodeSerializer;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.NodeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.NodeRealizer;

import org.w3c.dom.Node;

public class NodeRealizerSerializerImpl extends GraphBase implements NodeRealizerSerializer
{
  private final NodeSerializer _delegee;

  public NodeRealizerSerializerImpl(final NodeSerializer delegee)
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

  public String getNamespacePrefix()
  {
    return _delegee.getNamespacePrefix();
  }

  /**
   * Returned as a raw Class from the delegee, with no conversion to an API type.
   */
  public Class getRealizerClass()
  {
    return _delegee.getRealizerClass();
  }

  public void parse(final NodeRealizer _nodeRealizer, final Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    _delegee.parse(GraphBase.unwrap(_nodeRealizer, Diagram.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  public void write(final NodeRealizer _nodeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws java.lang.Throwable
  {
    // Unlike writeAttributes, this may throw any Throwable from the delegee.
    _delegee.write(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public void writeAttributes(final NodeRealizer _nodeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext)
  {
    _delegee.writeAttributes(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public boolean canHandle(final NodeRealizer _nodeRealizer, final GraphMLWriteContext _graphMLWriteContext)
  {
    return _delegee.canHandle(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  /**
   * The DOM node needs no unwrapping because both sides use org.w3c.dom.Node.
   */
  public boolean canHandle(final Node _node, final GraphMLParseContext _graphMLParseContext)
  {
    return _delegee.canHandle(_node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  public NodeRealizer createRealizerInstance(final Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    // The delegee's new realizer is wrapped so callers receive the API NodeRealizer type.
    return GraphBase.wrap(_delegee.createRealizerInstance(_node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class)), NodeRealizer.class);
  }
}
