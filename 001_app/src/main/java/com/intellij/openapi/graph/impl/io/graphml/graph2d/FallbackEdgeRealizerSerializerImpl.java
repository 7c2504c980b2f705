/*
 * Adapts an edge-realizer serializer from the public graph API onto a PropertyStore delegate. Each
 * call runs its API arguments through GraphBase.unwrap into the delegate's types: the realizer
 * becomes BaseShape, the writer becomes GraphMLWriter, and the contexts become ReadContext or
 * WriteContext. The call is then forwarded, and createRealizerInstance wraps its result back into
 * an EdgeRealizer. Apart from the delegate field the class keeps no state of its own, so its
 * methods need no particular call order.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.BaseShape;
import diagram.graphml.parse.graph2d.PropertyStore;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.FallbackEdgeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.EdgeRealizer;

public class FallbackEdgeRealizerSerializerImpl extends AbstractEdgeRealizerSerializerImpl implements FallbackEdgeRealizerSerializer
{
  /**
   * Holds the same object that was handed to super, typed as PropertyStore so the methods below
   * can call its parse, write and canHandle signatures directly.
   */
  private final PropertyStore _delegee;

  public FallbackEdgeRealizerSerializerImpl(final PropertyStore delegee)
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
    // The DOM node is passed through as is, since only API types need unwrapping.
    _delegee.parse(GraphBase.unwrap(_edgeRealizer, BaseShape.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  @Override
  public void write(final EdgeRealizer _edgeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws java.lang.Throwable
  {
    _delegee.write(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_xmlWriter, GraphMLWriter.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  @Override
  public boolean canHandle(final EdgeRealizer _edgeRealizer, final GraphMLWriteContext _graphMLWriteContext)
  {
    // The delegate's answer is returned unchanged, so this adapter adds no rule of its own about
    // which realizers are handled.
    return _delegee.canHandle(GraphBase.unwrap(_edgeRealizer, BaseShape.class), GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  @Override
  public EdgeRealizer createRealizerInstance(final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    // The delegate builds the instance from the DOM node and the unwrapped read context, and the
    // result is wrapped so callers receive an EdgeRealizer.
    return GraphBase.wrap(_delegee.createRealizerInstance(_node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class)), EdgeRealizer.class);
  }
}
