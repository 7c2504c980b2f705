/*
 * Binds the ArcEdgeRealizerSerializer interface to an ArcEdgeSerializer delegee, on top of the
 * shared edge-serializer adapter. The constructor passes the same delegee up, so the inherited
 * canHandle, writeAttributes and createRealizerInstance reach it through the
 * AbstractEdgeSerializer view. The naming, realizer-class, write and parse calls go through the
 * narrower ArcEdgeSerializer field declared here.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.BaseShape;
import C.o.C.R.ArcEdgeSerializer;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.ArcEdgeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.EdgeRealizer;

import org.w3c.dom.Node;

public class ArcEdgeRealizerSerializerImpl extends AbstractEdgeRealizerSerializerImpl implements ArcEdgeRealizerSerializer
{
  /**
   * Shadows the superclass field of the same name with the narrower ArcEdgeSerializer type, and
   * both hold the object passed to the constructor.
   */
  private final ArcEdgeSerializer _delegee;

  public ArcEdgeRealizerSerializerImpl(final ArcEdgeSerializer delegee)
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


  public Class getRealizerClass()
  {
    return _delegee.getRealizerClass();
  }

  /**
   * Overrides the inherited write so that it dispatches through the ArcEdgeSerializer-typed field;
   * the argument conversion matches the superclass.
   */
  @Override
  public void write(final EdgeRealizer _edgeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws Throwable
  {
    _delegee.write(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  /**
   * As with write, this differs from the inherited parse only in the static type of the field that
   * receives the call.
   */
  @Override
  public void parse(final EdgeRealizer _edgeRealizer, final Node _node, final GraphMLParseContext _graphMLParseContext) throws Throwable
  {
    _delegee.parse(GraphBase.unwrap(_edgeRealizer, BaseShape.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }
}
