/*
 * Adapts a quad-curve edge realizer serializer to the delegee it wraps, which has the type
 * CurvedEdgeSerializer. Name, namespace URI and realizer class are forwarded directly. parse and
 * writeAttributes unwrap the EdgeRealizer to BaseShape and the contexts to ReadContext or
 * WriteContext, and writeAttributes also unwraps the XmlWriter to GraphMLWriter.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.BaseShape;
import C.o.C.R.CurvedEdgeSerializer;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.QuadCurveEdgeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.EdgeRealizer;

public class QuadCurveEdgeRealizerSerializerImpl extends AbstractEdgeRealizerSerializerImpl implements QuadCurveEdgeRealizerSerializer
{
  private final CurvedEdgeSerializer _delegee;

  public QuadCurveEdgeRealizerSerializerImpl(final CurvedEdgeSerializer delegee)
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
  public void parse(final EdgeRealizer _edgeRealizer, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    // Parsing may throw any Throwable from the delegee, which is passed on to the caller.
    _delegee.parse(GraphBase.unwrap(_edgeRealizer, BaseShape.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  /**
   * Only attribute writing is overridden here; write itself is left to the superclass.
   */
  @Override
  public void writeAttributes(final EdgeRealizer _edgeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext)
  {
    _delegee.writeAttributes(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }
}
