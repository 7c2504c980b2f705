package com.intellij.openapi.graph.impl.io.graphml.layout;

import C.o.C.C.G;
import app.graphml.parse.core.ReadContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.io.graphml.input.AbstractInputHandlerImpl;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.layout.EdgeLayoutInputHandler;

import org.w3c.dom.Element;

/**
 * Public wrapper for the edge layout input handler; key acceptance and default handling are both
 * decided by the delegee.
 */
public class EdgeLayoutInputHandlerImpl extends AbstractInputHandlerImpl
    implements EdgeLayoutInputHandler
{
  private final G _delegee;

  public EdgeLayoutInputHandlerImpl(G delegee)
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
