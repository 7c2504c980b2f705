/*
 * Adapts a serializer for proxy shape node realizers to the delegee it wraps. Name, namespace URI
 * and realizer class are forwarded directly. Parse and write unwrap the NodeRealizer to Diagram,
 * the writer to GraphMLWriter and the contexts to ReadContext or WriteContext. parseRealizers is
 * the one proxy-specific step: it unwraps a ProxyShapeNodeRealizer to ProxyRealizer and forwards
 * it with the DOM node.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.Diagram;
import diagram.view.ProxyRealizer;
import C.o.C.R.CJ;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.ProxyShapeNodeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.ProxyShapeNodeRealizer;

public class ProxyShapeNodeRealizerSerializerImpl extends AbstractNodeRealizerSerializerImpl implements ProxyShapeNodeRealizerSerializer
{
  /**
   * Held under its declared type; the auto-bounds subclass passes its own delegee through this
   * constructor, so both classes share one object.
   */
  private final CJ _delegee;

  public ProxyShapeNodeRealizerSerializerImpl(final CJ delegee)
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
    // Overrides the superclass parse so this delegee handles the realizer, with any Throwable
    // passing to the caller.
    _delegee.parse(GraphBase.unwrap(_nodeRealizer, Diagram.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  /**
   * The DOM node is passed unchanged, and any Throwable from the delegee reaches the caller.
   */
  public void parseRealizers(final ProxyShapeNodeRealizer _proxyShapeNodeRealizer, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    _delegee.parseRealizers(GraphBase.unwrap(_proxyShapeNodeRealizer, ProxyRealizer.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  @Override
  public void write(final NodeRealizer _nodeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws java.lang.Throwable
  {
    _delegee.write(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }
}
