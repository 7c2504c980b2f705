/*
 * Adapts a reader for node-port graphics to the delegee it was built with. Each call unwraps its
 * API-typed arguments, a NodePort to GraphItem and a GraphMLParseContext to ReadContext, and
 * forwards them with the DOM node unchanged. The nested factory does the same when it creates a
 * configuration.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.GraphItem;
import C.o.C.R.Ce;
import C.o.C.R.Cp;
import app.graphml.parse.core.ReadContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.NodePortGraphicsReader;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.view.NodePort;

public class NodePortGraphicsReaderImpl extends AbstractReadNodePortHandlerImpl implements NodePortGraphicsReader
{
  /**
   * Kept under its declared type so its methods can be called directly; the same object also goes
   * to the superclass constructor.
   */
  private final Ce _delegee;

  public NodePortGraphicsReaderImpl(final Ce delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public String getKey()
  {
    return _delegee.getKey();
  }

  public void readPort(final NodePort _nodePort, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    // Any exception from the delegee reaches the caller, since this method declares Throwable.
    _delegee.readPort(GraphBase.unwrap(_nodePort, GraphItem.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }

  public static class ConfigurationFactoryImpl extends GraphBase implements NodePortGraphicsReader.ConfigurationFactory
  {
    private final Cp _delegee;

    public ConfigurationFactoryImpl(final Cp delegee)
    {
      super(delegee);
      this._delegee = delegee;
    }

    public void createConfiguration(final NodePort _nodePort, final org.w3c.dom.Node _node, final GraphMLParseContext _graphMLParseContext)
    {
      _delegee.createConfiguration(GraphBase.unwrap(_nodePort, GraphItem.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
    }
  }
}
