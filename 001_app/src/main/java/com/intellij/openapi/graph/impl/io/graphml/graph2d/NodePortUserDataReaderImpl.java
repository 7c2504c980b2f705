/*
 * Adapts a reader for node-port user data. getKey forwards to the delegee, and readPort unwraps
 * the NodePort to GraphItem and the parse context to ReadContext before forwarding with the DOM
 * node.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.view.GraphItem;
import C.o.C.R.Cl;
import app.graphml.parse.core.ReadContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.NodePortUserDataReader;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.view.NodePort;

public class NodePortUserDataReaderImpl extends AbstractReadNodePortHandlerImpl implements NodePortUserDataReader
{
  private final Cl _delegee;

  public NodePortUserDataReaderImpl(final Cl delegee)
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
    // The DOM node is passed as is, and any Throwable from the delegee reaches the caller.
    _delegee.readPort(GraphBase.unwrap(_nodePort, GraphItem.class), _node, GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }
}
