/*
 * Serves group node realizers by forwarding to a GenericGroupSerializer. The class extends the
 * generic node adapter and overrides getName, getRealizerClass, write and parse so that these
 * reach the group serializer. Methods it does not override, such as getNamespaceURI and
 * writeAttributes, run in the superclass. They act on the same object, because the constructor
 * passes the delegate to super.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.Diagram;
import diagram.graphml.parse.graph2d.GenericGroupSerializer;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.GenericGroupNodeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.NodeRealizer;

public class GenericGroupNodeRealizerSerializerImpl extends GenericNodeRealizerSerializerImpl implements GenericGroupNodeRealizerSerializer
{
  /**
   * The same instance the superclass stores as a GenericNodeSerializer, held here under its
   * narrower type for the overridden calls.
   */
  private final GenericGroupSerializer _delegee;

  public GenericGroupNodeRealizerSerializerImpl(final GenericGroupSerializer delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  @Override
  public String getName()
  {
    return _delegee.getName();
  }

  @Override
  public Class getRealizerClass()
  {
    return _delegee.getRealizerClass();
  }

  @Override
  public void write(final NodeRealizer _nodeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws java.lang.Throwable
  {
    // Converts the realizer to Diagram, and the writer and context to their delegate types, before
    // writing.
    _delegee.write(GraphBase.unwrap(_nodeRealizer, Diagram.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  @Override
  public void parse(final NodeRealizer _nodeRealizer, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    // Parsing goes to the group serializer with the realizer unwrapped to Diagram and the DOM node
    // unchanged.
    _delegee.parse(GraphBase.unwrap(_nodeRealizer, Diagram.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }
}
