/*
 * Adapts the public AbstractEdgeRealizerSerializer interface onto an AbstractEdgeSerializer
 * delegee. Each method converts its public-API arguments with GraphBase.unwrap into the delegee's
 * types: EdgeRealizer becomes BaseShape, GraphMLParseContext becomes ReadContext, XmlWriter
 * becomes GraphMLWriter and GraphMLWriteContext becomes WriteContext. It then forwards the call,
 * and a realizer that comes back is converted again with GraphBase.wrap. The only state is the
 * delegee, so calls may come in whatever order the delegee accepts. Subclasses pass a more
 * specific serializer to the constructor and may override parse and write.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.BaseShape;
import C.o.C.R.AbstractEdgeSerializer;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.AbstractEdgeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.EdgeRealizer;

import org.w3c.dom.Node;

public abstract class AbstractEdgeRealizerSerializerImpl extends GraphBase implements AbstractEdgeRealizerSerializer
{
  /**
   * Kept in its own typed field, besides the reference given to GraphBase, so that calls reach
   * AbstractEdgeSerializer methods without casts.
   */
  private final AbstractEdgeSerializer _delegee;

  public AbstractEdgeRealizerSerializerImpl(final AbstractEdgeSerializer delegee)
  {
    // The same object goes to GraphBase, so both views refer to one delegee.
    super(delegee);
    _delegee = delegee;
  }


  public void parse(final EdgeRealizer _edgeRealizer, final Node _node, final GraphMLParseContext _graphMLParseContext) throws Throwable
  {
    _delegee.parse(GraphBase.unwrap(_edgeRealizer, BaseShape.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  public void writeAttributes(final EdgeRealizer _edgeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext)
  {
    _delegee.writeAttributes(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public void write(final EdgeRealizer _edgeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws Throwable
  {
    _delegee.write(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public boolean canHandle(final EdgeRealizer _edgeRealizer, final GraphMLWriteContext _graphMLWriteContext)
  {
    return _delegee.canHandle(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public boolean canHandle(final Node _node, final GraphMLParseContext _graphMLParseContext)
  {
    // The DOM Node passes through unchanged, and only the parse context is unwrapped.
    return _delegee.canHandle(_node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  public EdgeRealizer createRealizerInstance(final Node _node, final GraphMLParseContext _graphMLParseContext) throws Throwable
  {
    // The delegee creates the realizer from the node and the read context, and wrapping it returns
    // an EdgeRealizer rather than the delegee's own type.
    return GraphBase.wrap(_delegee.createRealizerInstance(_node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class)), EdgeRealizer.class);
  }

  public String getNamespacePrefix()
  {
    return _delegee.getNamespacePrefix();
  }
}
