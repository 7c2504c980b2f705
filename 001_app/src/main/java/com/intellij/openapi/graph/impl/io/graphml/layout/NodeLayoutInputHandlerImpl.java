package com.intellij.openapi.graph.impl.io.graphml.layout;

import C.o.C.C.K;
import app.graphml.parse.core.ReadContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.io.graphml.input.AbstractInputHandlerImpl;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.layout.NodeLayoutInputHandler;

import org.w3c.dom.Element;

/**
 * Public wrapper for the node layout input handler; key acceptance and default handling are both
 * decided by the delegee.
 */
public class NodeLayoutInputHandlerImpl extends AbstractInputHandlerImpl
    implements NodeLayoutInputHandler
{
  private final K _delegee;

  public NodeLayoutInputHandlerImpl(K delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public boolean acceptKey(Element _element)
  {
    return this._delegee.acceptKey(_element);
  }

  @Override
  public void applyDefault(GraphMLParseContext _graphMLParseContext)
  {
    // The parse context must be unwrapped because the delegee only understands its own context
    // type.
    this._delegee.applyDefault(GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }
}
