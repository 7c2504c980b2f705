/*
 * Adapts a poly-line edge realizer serializer to the delegee it wraps, which has the type
 * StraightEdgeSerializer. Name, namespace URI and realizer class are forwarded directly. Parse and
 * write unwrap the EdgeRealizer to BaseShape, the writer to GraphMLWriter and the contexts to
 * ReadContext or WriteContext.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.BaseShape;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.PolyLineEdgeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.EdgeRealizer;

public class PolyLineEdgeRealizerSerializerImpl extends AbstractEdgeRealizerSerializerImpl implements PolyLineEdgeRealizerSerializer
{
  /**
   * Held as StraightEdgeSerializer so the overrides below can call its methods; the same object
   * goes to the superclass constructor.
   */
  private final C.o.C.R.StraightEdgeSerializer _delegee;

  public PolyLineEdgeRealizerSerializerImpl(final C.o.C.R.StraightEdgeSerializer delegee)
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

  /**
   * Overrides the superclass version so parsing goes straight to this delegee, with any Throwable
   * passed on to the caller.
   */
  @Override
  public void parse(final EdgeRealizer _edgeRealizer, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    _delegee.parse(GraphBase.unwrap(_edgeRealizer, BaseShape.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  @Override
  public void write(final EdgeRealizer _edgeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws java.lang.Throwable
  {
    _delegee.write(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }
}
