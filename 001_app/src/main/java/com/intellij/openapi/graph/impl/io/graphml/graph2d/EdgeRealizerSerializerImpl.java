/*
 * Implements EdgeRealizerSerializer in full by forwarding to an EdgeSerializer delegee. It extends
 * GraphBase directly rather than AbstractEdgeRealizerSerializerImpl, so the whole set of
 * forwarding methods is declared here. Each method unwraps its public arguments: EdgeRealizer
 * becomes BaseShape, GraphMLParseContext becomes ReadContext, XmlWriter becomes GraphMLWriter and
 * GraphMLWriteContext becomes WriteContext. It then calls the delegee, and the realizer from
 * createRealizerInstance is wrapped back into an EdgeRealizer. String and Class results are
 * returned as the delegee gives them.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.BaseShape;
import C.o.C.R.EdgeSerializer;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.EdgeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.EdgeRealizer;

import org.w3c.dom.Node;

public class EdgeRealizerSerializerImpl extends GraphBase implements EdgeRealizerSerializer
{
  /**
   * Holds the same object that was given to GraphBase, typed as EdgeSerializer for direct calls.
   */
  private final EdgeSerializer _delegee;

  public EdgeRealizerSerializerImpl(final EdgeSerializer delegee)
  {
    super(delegee);
    _delegee = delegee;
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


  public Class getRealizerClass()
  {
    return _delegee.getRealizerClass();
  }

  /**
   * Reading: the DOM Node is passed as is, while the realizer and the context are unwrapped first.
   */
  public void parse(final EdgeRealizer _edgeRealizer, final Node _node, final GraphMLParseContext _graphMLParseContext) throws Throwable
  {
    _delegee.parse(GraphBase.unwrap(_edgeRealizer, BaseShape.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  /**
   * Declares Throwable, so errors raised while the delegee writes propagate to the caller;
   * writeAttributes below declares none.
   */
  public void write(final EdgeRealizer _edgeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws Throwable
  {
    _delegee.write(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public void writeAttributes(final EdgeRealizer _edgeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext)
  {
    _delegee.writeAttributes(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public boolean canHandle(final EdgeRealizer _edgeRealizer, final GraphMLWriteContext _graphMLWriteContext)
  {
    return _delegee.canHandle(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  /**
   * Lets a caller ask whether this serializer can read the given node before it creates or parses
   * a realizer.
   */
  public boolean canHandle(final Node _node, final GraphMLParseContext _graphMLParseContext)
  {
    return _delegee.canHandle(_node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  public EdgeRealizer createRealizerInstance(final Node _node, final GraphMLParseContext _graphMLParseContext) throws Throwable
  {
    // The delegee builds the realizer for the node, and the result is wrapped so that callers only
    // see the EdgeRealizer interface.
    return GraphBase.wrap(_delegee.createRealizerInstance(_node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class)), EdgeRealizer.class);
  }
}
