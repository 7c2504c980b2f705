/*
 * Adapts the public AbstractNodeRealizerSerializer interface onto a Cm delegee. Every method
 * unwraps its public arguments through GraphBase.unwrap: NodeRealizer becomes Diagram,
 * GraphMLParseContext becomes ReadContext, XmlWriter becomes GraphMLWriter and GraphMLWriteContext
 * becomes WriteContext. It then forwards the call, and the realizer returned by
 * createRealizerInstance is wrapped back into a NodeRealizer. The class keeps no state besides the
 * delegee. Subclasses supply the concrete delegee through the constructor.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.Diagram;
import C.o.C.R.Cm;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.AbstractNodeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.NodeRealizer;

import org.w3c.dom.Node;

public abstract class AbstractNodeRealizerSerializerImpl extends GraphBase implements AbstractNodeRealizerSerializer
{
  /**
   * Typed reference to the same object that the constructor gives to GraphBase, which avoids casts
   * at each call.
   */
  private final Cm _delegee;

  public AbstractNodeRealizerSerializerImpl(final Cm delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void parse(final NodeRealizer _nodeRealizer, final Node _node, final GraphMLParseContext _graphMLParseContext) throws Throwable
  {
    _delegee.parse(GraphBase.unwrap(_nodeRealizer, Diagram.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  public void writeAttributes(final NodeRealizer _nodeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext)
  {
    _delegee.writeAttributes(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public void write(final NodeRealizer _nodeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws Throwable
  {
    _delegee.write(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public boolean canHandle(final NodeRealizer _nodeRealizer, final GraphMLWriteContext _graphMLWriteContext)
  {
    return _delegee.canHandle(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public boolean canHandle(final Node _node, final GraphMLParseContext _graphMLParseContext)
  {
    // The node is forwarded untouched, and only the parse context needs converting.
    return _delegee.canHandle(_node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  public NodeRealizer createRealizerInstance(final Node _node, final GraphMLParseContext _graphMLParseContext) throws Throwable
  {
    // Wrapping turns the delegee's new realizer into the public NodeRealizer type that callers
    // expect.
    return GraphBase.wrap(_delegee.createRealizerInstance(_node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class)), NodeRealizer.class);
  }

  public String getNamespacePrefix()
  {
    return _delegee.getNamespacePrefix();
  }
}
