package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.f.m5;
import C.f.mM;
import C.o.C.R.CJ;
import C.o.C.Z.Z_2;
import C.o.C.m.D;
import C.o.C.m.w;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.ProxyShapeNodeRealizerSerializer;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.XmlWriter;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.ProxyShapeNodeRealizer;

/**
 * Adapter for proxy shape node realizers; it adds parseRealizers for the contained realizers.
 */
public class ProxyShapeNodeRealizerSerializerImpl extends AbstractNodeRealizerSerializerImpl implements ProxyShapeNodeRealizerSerializer
{
  private final CJ _delegee;

  public ProxyShapeNodeRealizerSerializerImpl(final CJ delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public String getName()
  {
    return _delegee.C_4();
  }

  public String getNamespaceURI()
  {
    return _delegee.m();
  }

  public Class getRealizerClass()
  {
    return _delegee.C();
  }

  @Override
  public void parse(final NodeRealizer _nodeRealizer, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    _delegee.C((m5) GraphBase.unwrap(_nodeRealizer, m5.class), _node, (Z_2) GraphBase.unwrap(_graphMLParseContext, Z_2.class));
  }

  /**
   * Uses the proxy-specific delegate type rather than the general node realizer type.
   */
  public void parseRealizers(final ProxyShapeNodeRealizer _proxyShapeNodeRealizer, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    _delegee.C((mM) GraphBase.unwrap(_proxyShapeNodeRealizer, mM.class), _node, (Z_2) GraphBase.unwrap(_graphMLParseContext, Z_2.class));
  }

  @Override
  public void write(final NodeRealizer _nodeRealizer, final XmlWriter _xmlWriter, final GraphMLWriteContext _graphMLWriteContext) throws java.lang.Throwable
  {
    // The realizer is unwrapped as the general node type for writing.
    _delegee.Z((m5) GraphBase.unwrap(_nodeRealizer, m5.class), (D) GraphBase.unwrap(_xmlWriter, D.class), (w) GraphBase.unwrap(_graphMLWriteContext, w.class));
  }
}
